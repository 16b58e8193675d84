package app.player2;

public final class LifecycleDisposer implements Z.V_2 {
    public final int kind;
    public final androidx.lifecycle.u_2 owner;
    public final androidx.lifecycle.s_2 observer;

    public LifecycleDisposer(androidx.lifecycle.u_2 owner, androidx.lifecycle.s_2 observer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.observer = observer;
    }

    /**
     * Every kind, including values outside 1 to 3, removes the same observer from the owner's
     * lifecycle, so kind does not change the result.
     */
    @Override
    public final void dispose() {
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
