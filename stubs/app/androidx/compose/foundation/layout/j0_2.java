// Stand-in: androidx.compose.foundation.layout.j0_2 is a shrunk name of compose-foundation's RowKt; a is
// its rowMeasurePolicy (the measure policy that the inline Row builds), handed on to the library's own.
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class j0_2 {
    private j0_2() {}

    public static MeasurePolicy a(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Composer composer) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 0);
    }
}
