/*
 * Produces a drag shadow by running a drawing function against the canvas the system supplies. The
 * function sees that canvas through a CanvasScope set up with this builder's density, a
 * left-to-right direction and a packed size. The same packed size sets the shadow's pixel bounds,
 * with the touch point at the centre.
 */
package ui.dragdrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import drawing.CanvasScope;
import drawing.DrawState;

import app.functions.Function1;

import geometry.SizeUtils;

import graphics.CanvasDefaults;
import graphics.CanvasWrapper;
import graphics.DrawCanvas;

import unit.Direction;
import unit.ScreenDensity;
import unit.ScreenDensityImpl;

public final class ContentDragShadowBuilder extends View.DragShadowBuilder {
    public final ScreenDensity density;
    public final Function1 drawBlock;
    public final long size;

    public ContentDragShadowBuilder(ScreenDensityImpl density, long size, Function1 drawBlock) {
        this.density = density;
        this.size = size;
        this.drawBlock = drawBlock;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        CanvasScope scope = new CanvasScope();
        Direction layoutDirection = Direction.Ltr;
        Canvas emptyCanvas = CanvasDefaults.emptyCanvas;
        CanvasWrapper canvasWrapper = new CanvasWrapper();
        canvasWrapper.canvas = canvas;
        // Temporarily point the scope at the shadow canvas and restore its previous state afterwards.
        DrawState state = scope.drawState;
        ScreenDensity previousDensity = state.density;
        Direction previousDirection = state.layoutDirection;
        DrawCanvas previousCanvas = state.canvas;
        long previousSize = state.size;
        state.density = this.density;
        state.layoutDirection = layoutDirection;
        state.canvas = canvasWrapper;
        state.size = this.size;
        // save and restore bracket the draw call, so transforms and clips that drawBlock applies
        // are undone on the system canvas afterwards.
        canvasWrapper.save();
        this.drawBlock.invoke(scope);
        canvasWrapper.restore();
        state.density = previousDensity;
        state.layoutDirection = previousDirection;
        state.canvas = previousCanvas;
        state.size = previousSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point point, Point point2) {
        long size = this.size;
        float width = SizeUtils.getWidth(size);
        ScreenDensity density = this.density;
        // Each dimension is converted to dp and back through roundToPx, which yields whole pixels.
        point.set(density.roundToPx(density.toDp(width)), density.roundToPx(density.toDp(SizeUtils.getHeight(size))));
        // The touch point is the centre, halved by integer division: a 101 by 60 shadow gives (50,
        // 30).
        point2.set(point.x / 2, point.y / 2);
    }
}
