// Stand-in: kotlin.text.l_2 is a shrunk class that the shrinker placed in kotlin.text; g and i are
// compose-foundation's horizontalScroll and rememberScrollState (called with the caller's composer),
// handed on to the library's own. It stands here, out of kotlin.*, because Robolectric loads every
// kotlin.* class outside its sandbox, where the Compose classes it hands on to can't be linked; its
// callers import it under its own name (import kotlintext.l_2).
package kotlintext;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class l_2 {
    private l_2() {}

    /** Modifier.horizontalScroll(state) with its defaults. */
    public static Modifier g(Modifier modifier, ScrollState state) {
        return ScrollKt.horizontalScroll(modifier, state, true, null, false);
    }

    /** rememberScrollState() (initial 0). */
    public static ScrollState i(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }
}
