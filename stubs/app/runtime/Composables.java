// Stand-in: runtime.Composables is an invented name for compose-runtime's ComposablesKt and the Updater
// that the inline Layout hands a node's values to; each member hands on to the runtime.
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Composables {
    private Composables() {}

    /** ComposablesKt.invalidApplier: fails when a node is created under another applier. */
    public static void invalidApplier() {
        ComposablesKt.invalidApplier();
    }

    /** Updater.set: on insertion or when the value differs from the remembered one, remember it and apply it to the node. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void set(Composer composer, Function2 block, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2<Object, Object, Unit>) block);
        }
    }

    /** The public composable currentCompositeKeyHash, read with the caller's composer. */
    static int currentCompositeKeyHash(Composer composer) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }
}
