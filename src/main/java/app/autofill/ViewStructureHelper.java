/*
 * One shared instance whose methods forward to the ViewStructure calls that reserve child slots,
 * create children and set a node's bounds and resource id.
 */
package app.autofill;

import android.view.ViewStructure;

import compat.NoInline;
import compat.RequiresApi;

import nullness.MaybeNull;
import nullness.NotNull;

public final class ViewStructureHelper {
    public static final ViewStructureHelper instance = new ViewStructureHelper();

    /**
     * Returns the index of the first slot added: with 2 children already present, adding 3 returns
     * 2 and the new slots are 2 to 4.
     */
    @NoInline
    @RequiresApi
    public final int addChildCount(@NotNull ViewStructure viewStructure, int num) {
        int count = viewStructure.addChildCount(num);
        return count;
    }

    /**
     * index must be a slot already reserved through addChildCount or setChildCount.
     */
    @NoInline
    @RequiresApi
    @MaybeNull
    public final ViewStructure newChild(@NotNull ViewStructure viewStructure, int index) {
        ViewStructure child = viewStructure.newChild(index);
        return child;
    }

    @NoInline
    @RequiresApi
    public final void setDimens(@NotNull ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
        viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    @NoInline
    @RequiresApi
    public final void setId(@NotNull ViewStructure viewStructure, int id, @MaybeNull String packageName, @MaybeNull String typeName, @MaybeNull String entryName) {
        viewStructure.setId(id, packageName, typeName, entryName);
    }
}
