/*
 * Singleton factory that reports magnifiers as unsupported, yet still builds a plain Magnifier on
 * the given view when asked.
 */
package app.cache;

import android.view.View;
import android.widget.Magnifier;

import units.ScreenDensity;

public final class MagnifierFactory implements MagnifierFactoryBase {
    public static final MagnifierFactory INSTANCE = new MagnifierFactory();

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final MagnifierHandle create(
            View v,
            boolean z1,
            long size,
            float cornerRadius,
            float elevation,
            boolean z2,
            ScreenDensity density,
            float f)
    {

        // Only the view is used; size, corner radius, elevation, density and zoom are ignored, and
        // the result is wrapped as a MagnifierHandle.
        return new MagnifierWrapper(new Magnifier(v));
    }
}
