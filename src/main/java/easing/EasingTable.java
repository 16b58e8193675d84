/*
 * Builds a map from each easing curve to a float value once, at class load. The integer, int-size
 * and int-offset curves map to 1.0, float to 0.01, rect, size and offset to 0.5, and the dp and
 * dp-offset curves to 0.1.
 */
package easing;

import java.util.Map;

import base.Pair;
import geometry.PackedOffset;
import geometry.PackedSize;
import units.PackedDpPoint;
import units.PackedIntOffset;

public abstract class EasingTable {
    public static final Map curves;

    static {
        Pair[] entries = new Pair[9];
        entries[0] = new Pair(EasingCurves.intCurve, Float.valueOf(1.0f));
        entries[1] = new Pair(EasingCurves.intSizeCurve, Float.valueOf(1.0f));
        int intOffsetInit = PackedIntOffset.INIT_FLAG;
        entries[2] = new Pair(EasingCurves.intOffsetCurve, Float.valueOf(1.0f));
        entries[3] = new Pair(EasingCurves.floatCurve, Float.valueOf(0.01f));
        entries[4] = new Pair(EasingCurves.rectCurve, Float.valueOf(0.5f));
        int sizeInit = PackedSize.INIT_FLAG;
        entries[5] = new Pair(EasingCurves.sizeCurve, Float.valueOf(0.5f));
        int offsetInit = PackedOffset.INIT_FLAG;
        entries[6] = new Pair(EasingCurves.offsetCurve, Float.valueOf(0.5f));
        entries[7] = new Pair(EasingCurves.dpCurve, Float.valueOf(0.1f));
        int dpPointInit = PackedDpPoint.INIT_FLAG;
        entries[8] = new Pair(EasingCurves.dpOffsetCurve, Float.valueOf(0.1f));
        // The nine pairs are handed to E_2.r in index order to produce curves.
        curves = kotlin.collections.E_2.r(entries);
    }
}
