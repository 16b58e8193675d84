// Stand-in: androidx.compose.foundation.layout.p_2 is a shrunk name of compose-foundation's BoxKt; c is
// its rememberBoxMeasurePolicy (the measure policy that the inline Box builds), handed on to the library's own.
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class p_2 {
    private p_2() {}

    public static MeasurePolicy c(Alignment alignment, boolean propagateMinConstraints, Composer composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, 0);
    }
}
