// Stand-in: G0.i_2 is a shrunk name of compose-ui's ComposeUiNode.Companion, the node factory and the
// setters that the inline Layout hands to the composer; each field hands on the library's own.
// ComposeUiNode is @PublishedApi internal (binary API for the library's inline Layout), so Kotlin source can't
// name it and this hand-on is Java.
package G0;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class i_2 {
    private i_2() {}

    /** ComposeUiNode.Constructor */
    public static final Function0<Object> b = (Function0) ComposeUiNode.Companion.getConstructor();
    /** ComposeUiNode.SetResolvedCompositionLocals */
    public static final Function2<Object, Object, kotlin.Unit> d = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /** ComposeUiNode.SetMeasurePolicy */
    public static final Function2<Object, Object, kotlin.Unit> e = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    /** ComposeUiNode.SetCompositeKeyHash */
    public static final Function2<Object, Object, kotlin.Unit> f = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    /** ComposeUiNode.SetModifier, which E0.o0_2.i hands the materialized modifier to. */
    public static final Function2<Object, Object, kotlin.Unit> setModifier = (Function2) ComposeUiNode.Companion.getSetModifier();
}
