/*
 * Modifier node that writes semantics for a clickable element. It sets an optional layout value, a
 * click action under the label, a long-click action under the description when onLongClick is set,
 * and a disabled flag when enabled is false. shouldClearDescendantSemantics always returns true.
 */
package app.cache;

import app.node.NodeCallback;
import app.node.NodeKeys;
import app.node.NodeStateKeys;
import app.node.NodeUtils;
import app.node.NodeValue;
import app.node.TextLayout;
import base.Unit;
import functions.Function0;
import nodes.NodeProvider;
import ui.modifier.ModifierNode;

public final class SemanticsModifier extends ModifierNode implements NodeProvider {
    public boolean enabled;
    public String label;
    public String description;
    public Function0 onClick;
    public TextLayout textLayout;
    public Function0 onLongClick;

    public SemanticsModifier(boolean z, String str, TextLayout textLayoutResult, Function0 onClick, String str2, Function0 onLongClick) {
        super();
        this.enabled = z;
        this.label = str;
        this.textLayout = textLayoutResult;
        this.onClick = onClick;
        this.description = str2;
        this.onLongClick = onLongClick;
    }

    @Override
    public final void applySemantics(NodeCallback node) {
        TextLayout res = this.textLayout;
        // The layout value is written only when a layout result exists; null skips it.
        if (res != null) {
            NodeUtils.setLayoutValue(node, res.value);
        }
        String str = this.label;
        SemanticsAction action = new SemanticsAction(this, 0);
        kotlin.reflect.l_2[] stubArray = NodeUtils.PROPERTIES;
        // The click action is written even when enabled is false; the disabled state is written
        // separately below.
        node.set(NodeKeys.ON_CLICK, new NodeValue(str, action));
        if (this.onLongClick != null) {
            String str2 = this.description;
            // SemanticsAction index 1 backs long click and index 0 backs click.
            SemanticsAction action2 = new SemanticsAction(this,1);
            node.set(NodeKeys.ON_LONG_CLICK, (new NodeValue(str2, action2)));
        }
        if (!this.enabled) {
            node.set(NodeStateKeys.DISABLED, Unit.INSTANCE);
        }
    }

    @Override
    public final boolean shouldClearDescendantSemantics() {
        return true;
    }

}
