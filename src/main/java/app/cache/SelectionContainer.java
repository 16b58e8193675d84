/*
 * Node that builds and delegates to two children: a SemanticsModifier exposing click and
 * long-click actions, and a SelectionNode that handles pointer input. The SelectionNode is also
 * returned as the press node.
 */
package app.cache;

import app.node.TextLayout;
import functions.Function0;
import interactions.InteractionChannel;
import press.PressInteractions;

public final class SelectionContainer extends SelectionBase implements SelectionHost {
    public final SemanticsModifier semanticsModifier;
    public final SelectionNode selectionNode;
    public Function0 onSelectionChange;

    public SelectionContainer(
            InteractionChannel interactionChannel,
            TextLayout textLayoutResult,
            Function0 onClick,
            Function0 selectionCallback,
            Function0 endCallback,
            String str, String str2, boolean z)
    {
        super(interactionChannel, z, onClick);
        onSelectionChange = selectionCallback;

        // The argument order differs from the constructor: str2 becomes the label and str becomes
        // the description.
        SemanticsModifier semanticsModifierNode = new SemanticsModifier(
                z,
                str2,
                textLayoutResult,
                onClick,
                str,
                selectionCallback);
        semanticsModifier = semanticsModifierNode;
        delegate(semanticsModifierNode);

        // interactions comes from the base class and is handed on, so the press node uses the same
        // interaction source.
        PressInteractions interactionSourceNode = interactions;
        selectionNode = new SelectionNode(z, interactionChannel, onClick, interactionSourceNode);

        SelectionNode selectionNode1 = selectionNode;
        // onStart gets the same callback that semantics uses for long click, and onEnd gets
        // endCallback; both are set before the node is delegated.
        selectionNode1.onStart = onSelectionChange;
        selectionNode1.onEnd = endCallback;

        delegate(selectionNode);
    }

    @Override
    public final PressState getPressNode() {
        return selectionNode;
    }
}
