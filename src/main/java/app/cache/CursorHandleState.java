/*
 * Draws the wrapped content and then tints the whole canvas based on three boolean states. When
 * the first state is true it fills at 0.3 alpha of the base colour. Otherwise it fills at 0.1
 * alpha when either of the other two is true, and adds no tint when all three are false.
 */
package app.cache;

import colors.ColorValues;
import drawing.ContentCanvas;
import drawing.DrawHelpers;
import runtime.MutableValue;
import runtime.PlaybackSession;

public final class CursorHandleState implements DrawableHandle {

    /**
     * showStart selects the stronger tint; showEnd and showCursor only matter when it is false.
     */
    public final PlaybackSession showStart;
    public final PlaybackSession showEnd;
    public final PlaybackSession showCursor;

    public CursorHandleState(MutableValue showStart,
                             MutableValue showEnd,
                             MutableValue showCursor) {
        this.showStart = showStart;
        this.showEnd = showEnd;
        this.showCursor = showCursor;
    }

    @Override
    public final void draw(ContentCanvas drawScope) {
        // Content is drawn first so the tint rectangle lands on top of it.
        drawScope.drawContent();
        // The cast requires getValue to hold a Boolean; a null value throws when unboxed.
        boolean inSelection = ((Boolean) this.showStart.getValue()).booleanValue();

        if (inSelection) {
            DrawHelpers.fillRect(drawScope,
                    ColorValues.withAlpha(ColorValues.BASE, 0.3f),
                    0L, drawScope.getSize(), 0.0f, 122);

        } else {
            // The || short-circuits, so showCursor is read only when showEnd is false.
            boolean inHologram = ((Boolean) this.showEnd.getValue()).booleanValue()
                    || ((Boolean) this.showCursor.getValue()).booleanValue();
            if (inHologram) {
                DrawHelpers.fillRect(drawScope,
                        ColorValues.withAlpha( ColorValues.BASE, 0.1f),
                        0L, drawScope.getSize(), 0.0f, 122);
            }
        }
    }
}
