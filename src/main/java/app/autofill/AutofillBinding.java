/*
 * Binds one View to the AutofillManager looked up from its context, keeping the view and a
 * FetchContinuation delegate as state for other autofill code to read.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillManager;

import com.google.android.gms.internal.ads.sf;

public final class AutofillBinding implements AutofillHost {
    public final AutofillManager autofillManager;
    public final FetchContinuation delegate;
    public final View view;

    public AutofillBinding(View view, FetchContinuation viewStructureHelper) {
        this.view = view;
        this.delegate = viewStructureHelper;
        AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            this.autofillManager = autofillManager;
            sf.o(view);
            return;
        }
        // Reached only when the lookup returns null, so autofillManager is never null once
        // construction succeeds.
        throw new IllegalStateException("Autofill service could not be located.".toString());
    }
}
