/*
 * Keeps a MultiAdapter as its target and builds a new AdapterBridge around it on each build call.
 */
package easing;

import bridge.AdapterBridge;
import ui.dragdrop.MultiAdapter;

public final class BridgeHolder implements BridgeSource {
    public final BridgeTarget target;

    public BridgeHolder(MultiAdapter multiAdapter) {
        this.target = multiAdapter;
    }

    @Override
    public final AdapterBridge build() {
        // The cast holds because target is final and set only from a MultiAdapter in the
        // constructor.
        return new AdapterBridge((MultiAdapter) this.target);
    }
}
