/*
 * Magnifier wrapper whose show also applies a zoom level and, when present, an explicit position
 * for the magnifier window.
 */
package app.cache;

import android.widget.Magnifier;

import geometry.PackedOffset;

public final class ZoomMagnifierWrapper extends MagnifierWrapper {
    public ZoomMagnifierWrapper(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void show(long j, long j2, float f) {
        // A NaN zoom leaves the magnifier's current zoom unchanged.
        if (!Float.isNaN(f)) {
            this.magnifier.setZoom(f);
        }
        // When p_2.k returns true for j2, its x and y are passed as the magnifier window position;
        // otherwise only the source point is given.
        if (kotlin.text.p_2.k(j2)) {
            this.magnifier.show(PackedOffset.getX(j), PackedOffset.getY(j), PackedOffset.getX(j2), PackedOffset.getY(j2));
        } else {
            this.magnifier.show(PackedOffset.getX(j), PackedOffset.getY(j));
        }
    }
}
