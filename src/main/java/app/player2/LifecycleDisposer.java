/*
 * Compose disposable-effect result that detaches a lifecycle observer from its owner when
 * disposed.
 */
package app.player2;

public final class LifecycleDisposer implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final androidx.lifecycle.LifecycleObserver observer;

    public LifecycleDisposer(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.LifecycleObserver observer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // For kind 3, 2, 1 or any other value the outcome is the same removal from the owner's
        // lifecycle, so kind does not change what dispose does.
        if (this.kind == 3) {
            this.owner.getLifecycle().removeObserver(observer);
            return;
        }
        if (this.kind == 2) {
            this.owner.getLifecycle().removeObserver(observer);
            return;
        }
        if (this.kind == 1) {
            this.owner.getLifecycle().removeObserver(observer);
        } else {
            this.owner.getLifecycle().removeObserver(observer);
        }
    }
}
