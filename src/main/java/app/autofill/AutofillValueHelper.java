/*
 * One shared instance whose methods each forward a single call to a platform ViewStructure or
 * AutofillValue, and each is marked NoInline and RequiresApi.
 */
package app.autofill;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import compat.NoInline;
import compat.RequiresApi;

import nullness.MaybeNull;
import nullness.NotNull;

public final class AutofillValueHelper {
    public static final AutofillValueHelper instance = new AutofillValueHelper();

    /**
     * The result may be null, so check it before using it as a parent id in setAutofillId.
     */
    @NoInline
    @RequiresApi
    @MaybeNull
    public final AutofillId getAutofillId(@NotNull ViewStructure structure) {
        return structure.getAutofillId();
    }

    /**
     * A platform AutofillValue holds exactly one kind (text, toggle, list or date), so at most one
     * of these four checks is true for any value.
     */
    @NoInline
    @RequiresApi
    public final boolean isDateValue(@NotNull AutofillValue value) {
        return value.isDate();
    }

    @NoInline
    @RequiresApi
    public final boolean isListValue(@NotNull AutofillValue value) {
        return value.isList();
    }

    @NoInline
    @RequiresApi
    public final boolean isTextValue(@NotNull AutofillValue value) {
        return value.isText();
    }

    @NoInline
    @RequiresApi
    public final boolean isToggleValue(@NotNull AutofillValue value) {
        return value.isToggle();
    }

    @NoInline
    @RequiresApi
    public final void setAutofillHints(@NotNull ViewStructure viewStructure, @NotNull String[] hints) {
        viewStructure.setAutofillHints(hints);
    }

    /**
     * Gives the node a virtual id under parentId, for children that are not real Views.
     */
    @NoInline
    @RequiresApi
    public final void setAutofillId(@NotNull ViewStructure structure, @NotNull AutofillId parentId, int virtualId) {
        structure.setAutofillId(parentId, virtualId);
    }

    @NoInline
    @RequiresApi
    public final void setAutofillType(@NotNull ViewStructure structure, int type) {
        structure.setAutofillType(type);
    }

    /**
     * The platform throws IllegalStateException for a value that is not text, so test isTextValue
     * first.
     */
    @NoInline
    @RequiresApi
    @NotNull
    public final CharSequence getTextValue(@NotNull AutofillValue value) {
        return value.getTextValue();
    }
}
