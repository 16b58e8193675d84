// Stand-in: layout.Layouts is an invented name for compose-ui's LayoutKt; materializerOf is the
// library's own (what the inline Layout runs to set a node's modifier).
package layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class Layouts {
    private Layouts() {}

    @SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
    public static Function3<SkippableUpdater<Object>, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        return (Function3) LayoutKt.materializerOf(modifier);
    }
}
