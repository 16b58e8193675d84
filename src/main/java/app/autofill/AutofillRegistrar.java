/*
 * A single shared AutofillManager callback that adds itself to, or removes itself from, the
 * manager held by an AutofillBinding.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

import com.google.android.gms.internal.ads.sf;

import compat.NoInline;

import ui.modifier.StableMarker;

import nullness.NotNull;

public final class AutofillRegistrar extends AutofillManager.AutofillCallback {
    public static final AutofillRegistrar instance = new AutofillRegistrar();

    @NoInline
    @StableMarker
    public final void register(@NotNull AutofillBinding autofillBinding) {
        autofillBinding.autofillManager.registerCallback(sf.f(this));
    }

    /**
     * Pass the same binding that was given to register, since each call acts only on that
     * binding's manager.
     */
    @NoInline
    @StableMarker
    public final void unregister(@NotNull AutofillBinding autofillBinding) {
        autofillBinding.autofillManager.unregisterCallback(sf.f(this));
    }
}
