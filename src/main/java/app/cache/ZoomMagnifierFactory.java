/*
 * Singleton factory that reports magnifiers as supported and always returns a
 * ZoomMagnifierWrapper. When z is true it uses a default Magnifier on the view. Otherwise it
 * converts size, corner radius and elevation from density units to pixels, applies each one only
 * if it is set, and then applies zoom and clipping through Magnifier.Builder.
 */
package app.cache;

import android.view.View;
import android.widget.Magnifier;

import geometry.PackedSize;
import mathutil.Rounding;
import units.ScreenDensity;

public final class ZoomMagnifierFactory implements MagnifierFactoryBase {
    public static final ZoomMagnifierFactory INSTANCE = new ZoomMagnifierFactory();

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final MagnifierHandle create(View view, boolean z, long size, float cornerRadius, float elevation, boolean z2, ScreenDensity density, float f) {
        if (z) {
            return new ZoomMagnifierWrapper(new Magnifier(view));
        } else {
            long width_height = density.toPixelSize(size);
            float radius_px = density.toPixels(cornerRadius);
            float el_px = density.toPixels(elevation);
            android.widget.Magnifier.Builder builder = new Magnifier.Builder(view);
            // A size equal to PackedSize.UNSPECIFIED skips setSize, so the builder keeps its own
            // default size.
            if (width_height != PackedSize.UNSPECIFIED) {
                builder.setSize(Rounding.roundToInt(PackedSize.getWidth(width_height)), Rounding.roundToInt(PackedSize.getHeight(width_height)));
            }
            // NaN marks radius, elevation and zoom as unset; each of those leaves the builder
            // default in place.
            if (!Float.isNaN(radius_px)) {
                builder.setCornerRadius(radius_px);
            }
            if (!Float.isNaN(el_px)) {
                builder.setElevation(el_px);
            }
            if (!Float.isNaN(f)) {
                builder.setInitialZoom(f);
            }
            // Clipping is set from z2 on every build, unlike the optional settings above.
            builder.setClippingEnabled(z2);
            Magnifier construct_zoom = builder.build();
            return new ZoomMagnifierWrapper(construct_zoom);
        }
    }
}
