/*
 * One class stands in for several unrelated roles: animation specs, fling decay, scroll-view fling
 * handling, a one-way Binder call and canvas transforms. variant records the role an instance was
 * built for, and target holds the object that role works on. Most methods cast target to the type
 * they expect, so calling a method outside the built role fails with ClassCastException.
 */
package ui.dragdrop;

import android.os.Parcel;

import androidx.core.view.q_2;
import androidx.core.widget.NestedScrollView;

import binder.BinderProxy;
import binder.ParcelCodec;

import com.google.android.gms.common.internal.y_2;

import drawing.DrawTarget;
import drawing.SkipTimes;

import easing.AnimVector;
import easing.DecaySpec;
import easing.FloatSpec;
import easing.SpecProvider;
import easing.SpringFloatSpec;
import easing.VectorSpec;

import fling.DecelerationDefaults;
import fling.FlingCalculator;
import fling.FlingInfo;
import fling.FlingResult;
import fling.FlingSpline;
import fling.FrictionDefaults;

import geometry.OffsetUtils;
import geometry.SizeUtils;

import gmsapi.ClientConnection;
import gmsapi.RemoteInvoker;

import gmsclient.ServiceClient;
import gmsclient.ServiceProxy;

import graphics.CanvasWrapper;
import graphics.DrawCanvas;
import graphics.DrawPath;

import modifier.SizeFactory;

import physics.ThresholdSpring;

import runnables.SwitchRunnable;

import unit.ScreenDensity;

public final class MultiAdapter implements SkipTimes, com.google.android.gms.common.internal.e_2, DecaySpec, SpecProvider, VectorSpec, q_2, RemoteInvoker {
    // Selects which of the merged behaviours this instance provides.
    public final int variant;
    /**
     * Its type follows the variant: a FlingCalculator for 5, a SpringFloatSpec for 6, a d_2 for 8,
     * a CanvasWrapper or null from the int-only constructor, and otherwise whatever the
     * two-argument constructor is given.
     */
    public Object target;

    public MultiAdapter(float dampingRatio, float stiffness, AnimVector threshold) {
        this.variant = 8;
        // A non-null threshold selects ThresholdSpring; otherwise a variant-6 MultiAdapter that
        // wraps a plain SpringFloatSpec serves as the provider.
        SpecProvider provider = threshold != null ? new ThresholdSpring(dampingRatio, stiffness, threshold) : new MultiAdapter(dampingRatio, stiffness);
        this.target = new androidx.constraintlayout.solver.d_2(provider);
    }

    public MultiAdapter(ScreenDensity density) {
        this.variant = 5;
        this.target = new FlingCalculator(FrictionDefaults.platformFriction, density);
    }

    @Override
    public long getVectorDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((androidx.constraintlayout.solver.d_2) this.target).c(initialValue, targetValue, initialVelocity);
    }

    @Override
    public FloatSpec get(int index) {
        // index is ignored; variant 6 returns its own spring, and any other variant casts target
        // to FloatSpec.
        switch (this.variant) {
            case 6:
                return (SpringFloatSpec) this.target;
            default:
                return (FloatSpec) this.target;
        }
    }

    @Override
    public AnimVector getVectorValueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((androidx.constraintlayout.solver.d_2) this.target).h(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getVectorVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((androidx.constraintlayout.solver.d_2) this.target).k(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((androidx.constraintlayout.solver.d_2) this.target).p(initialValue, targetValue, initialVelocity);
    }

    @Override
    public float i() {
        // Reports the NestedScrollView's vertical scroll factor with its sign flipped.
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean e(float velocity) {
        // Zero velocity does nothing and reports false. Otherwise m() first aborts the view's
        // current animation, then the velocity is truncated toward zero (-1234.9 becomes -1234)
        // before it is passed to the view's e.
        if (velocity == 0.0f) {
            return false;
        }
        m();
        ((NestedScrollView) this.target).e((int) velocity);
        return true;
    }

    @Override
    public float getValueFromNanos(float initialValue, float initialVelocity, long playTimeNanos) {
        long playTimeMillis = playTimeNanos / 1000000L;
        FlingInfo info = ((FlingCalculator) this.target).flingInfo(initialVelocity);
        long duration = info.duration;
        // A zero duration counts as finished, which avoids dividing by zero; 250 ms into a 1000 ms
        // fling gives progress 0.25. The sign comes from the fling's own velocity.
        float progress = duration > 0L ? (float) playTimeMillis / duration : 1.0f;
        return Math.signum(info.initialVelocity) * info.distance * FlingSpline.flingResult(progress).distanceCoefficient + initialValue;
    }

    @Override
    public float getTargetValue(float initialValue, float initialVelocity) {
        FlingCalculator calculator = (FlingCalculator) this.target;
        double deceleration = calculator.splineDeceleration(initialVelocity);
        double rate = DecelerationDefaults.rate;
        double coefficient = calculator.friction * calculator.physicalCoefficient;
        // Total distance is exp(rate / (rate - 1) * deceleration) times friction times
        // physicalCoefficient; a zero velocity has signum 0, so the result is just initialValue.
        float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient);
        return Math.signum(initialVelocity) * distance + initialValue;
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000L;
        FlingInfo info = ((FlingCalculator) this.target).flingInfo(initialVelocity);
        long duration = info.duration;
        FlingResult result = FlingSpline.flingResult(duration > 0L ? (float) playTimeMillis / duration : 1.0f);
        // distance over duration is a rate per millisecond; multiplying by 1000 gives units per
        // second.
        return Math.signum(info.initialVelocity) * result.velocityCoefficient * info.distance / duration * 1000.0f;
    }

    @Override
    public long getDurationNanos(float initialVelocity) {
        // The duration in seconds is exp(deceleration / (rate - 1)); it is truncated to whole
        // milliseconds before scaling to nanoseconds, so 0.4567 s becomes 456 ms, or 456000000 ns.
        return (long) (Math.exp(((FlingCalculator) this.target).splineDeceleration(initialVelocity) / (DecelerationDefaults.rate - 1.0)) * 1000.0) * 1000000L;
    }

    @Override
    public void m() {
        ((NestedScrollView) this.target).d.abortAnimation();
    }

    @Override
    public void sendResult(Object client, Object completionSource) {
        try {
            com.google.android.gms.common.internal.f_2 gmsClient = (ServiceClient) client;
            com.google.android.gms.tasks.i_2 source = (com.google.android.gms.tasks.i_2) completionSource;
            BinderProxy service = (ServiceProxy) gmsClient.getService();
            Parcel obtain = Parcel.obtain();
            // Wire layout: the interface token, then either 1 followed by the parcelled data, or 0
            // alone when data is null.
            obtain.writeInterfaceToken(service.descriptor);
            int marker = ParcelCodec.marker;
            y_2 data = (y_2) this.target;
            if (data == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                data.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 is Binder's one-way flag, so no reply parcel is passed and the call does
                // not wait for the remote side.
                service.remote.transact(1, obtain, null, 1);
            } finally {
                // recycle runs in finally, so the parcel goes back to the pool even when transact
                // throws.
                obtain.recycle();
            }
            source.a.e(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts SwitchRunnable 10 to the connection manager's handler, so the work runs on that
     * handler's thread instead of inline.
     */
    @Override
    public void l() {
        ((ClientConnection) this.target).manager.handler.post(new SwitchRunnable(10, this));
    }

    public void drawLayer(DrawPath path, int clipOp) {
        ((DrawTarget) this.target).getCanvas().clipPath(path, clipOp);
    }

    public void clipRect(float left, float top, float right, float bottom) {
        DrawTarget drawTarget = (DrawTarget) this.target;
        DrawCanvas canvas = drawTarget.getCanvas();
        // Shrinks the size by the insets on each axis: 100 by 80 with left 10, top 5, right 20 and
        // bottom 15 becomes 70 by 60, and the origin moves to (10, 5).
        long size = SizeFactory.create(SizeUtils.getWidth(drawTarget.getSize()) - (right + left), SizeUtils.getHeight(drawTarget.getSize()) - (bottom + top));
        if (SizeUtils.getWidth(size) >= 0.0f && SizeUtils.getHeight(size) >= 0.0f) {
            drawTarget.setSize(size);
            canvas.translate(left, top);
            return;
        }
        // A negative width or height throws before the size or the canvas is changed.
        throw new IllegalArgumentException("Width and height must be greater than or equal to zero".toString());
    }

    /**
     * Applies canvas.rotate() about the pivot by moving the origin to the pivot, rotating, then
     * moving the origin back.
     */
    public void translateBy(long pivot) {
        DrawCanvas canvas = ((DrawTarget) this.target).getCanvas();
        canvas.translate(OffsetUtils.getX(pivot), OffsetUtils.getY(pivot));
        canvas.rotate();
        canvas.translate(-OffsetUtils.getX(pivot), -OffsetUtils.getY(pivot));
    }

    public void drawRect(float left, float top, float right, float bottom, int clipOp) {
        ((DrawTarget) this.target).getCanvas().clipRect(left, top, right, bottom, clipOp);
    }

    public CanvasWrapper getCanvas() {
        return (CanvasWrapper) this.target;
    }

    /**
     * Scales about the pivot the same way, so that point stays fixed: pivot (50, 50) with scale 2
     * still maps to (50, 50).
     */
    public void rotateBy(float scaleX, float scaleY, long pivot) {
        DrawCanvas canvas = ((DrawTarget) this.target).getCanvas();
        canvas.translate(OffsetUtils.getX(pivot), OffsetUtils.getY(pivot));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-OffsetUtils.getX(pivot), -OffsetUtils.getY(pivot));
    }

    public void transformMatrix(float[] matrix) {
        ((DrawTarget) this.target).getCanvas().concat(matrix);
    }

    public void translateOnly(float left, float top) {
        ((DrawTarget) this.target).getCanvas().translate(left, top);
    }

    public MultiAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    public MultiAdapter(int variant) {
        this.variant = variant;
        // Variant 3 leaves target null; every other variant gets a fresh CanvasWrapper, which
        // getCanvas returns.
        switch (variant) {
            case 3:
                return;
            default:
                this.target = new CanvasWrapper();
                return;
        }
    }

    public MultiAdapter(float dampingRatio, float stiffness) {
        this.variant = 6;
        this.target = new SpringFloatSpec(dampingRatio, stiffness, 0.01f);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) to end the branch.
        throw (T) thrown;
    }
}
