/*
 * Lazily creates one DefaultFlags and returns it to every caller; the check and creation run under
 * INSTANCE's lock, so concurrent first calls still share a single instance, built from the
 * application context when one exists.
 */
package app.util;

import android.content.Context;

import common.DefaultFlags;

public final class SharedHolder {
    public static final SharedHolder INSTANCE;
    public DefaultFlags helper;

    static {
        SharedHolder holder = new SharedHolder();
        holder.helper = null;
        INSTANCE = holder;
    }

    public static DefaultFlags getHelper(Context ctx) {
        DefaultFlags helper;
        SharedHolder holder = INSTANCE;
        synchronized (holder) {
            if (holder.helper == null) {
                Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
                holder.helper = new DefaultFlags(4, app);
            }
            helper = holder.helper;
        }
        return helper;
    }
}
