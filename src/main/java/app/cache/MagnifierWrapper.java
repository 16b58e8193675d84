/*
 * Adapts an android.widget.Magnifier to MagnifierHandle by forwarding size, show, update and
 * dismiss straight to it.
 */
package app.cache;

import android.widget.Magnifier;

import geometry.PackedOffset;
import sizes.IntSizes;

public class MagnifierWrapper implements MagnifierHandle {

    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }


    @Override
    public final long getSize() {
        // The platform width and height are packed into one long by IntSizes.of.
        return IntSizes.of( this.magnifier.getWidth(),  this.magnifier.getHeight());
    }

    @Override
    public void show(
            long j, long j2, float f) {
        // Only the x and y of the first packed offset are used; ZoomMagnifierWrapper overrides
        // this to use the other two arguments.
        this.magnifier.show(PackedOffset.getX(j), PackedOffset.getY(j));
    }


    @Override
    public final void update() {
        this.magnifier.update();
    }


    @Override
    public final void dismiss() {
        this.magnifier.dismiss();
    }
}
