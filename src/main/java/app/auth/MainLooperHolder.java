/*
 * Holds one ApiHandler in a final field; mainInstance is a shared holder built at class load with
 * Looper.getMainLooper().
 */
package app.auth;

import android.os.Looper;

import compat.ApiHandler;

public final class MainLooperHolder {
    public static final MainLooperHolder mainInstance = new MainLooperHolder(new androidx.emoji2.text.flatbuffer.e_2(15), Looper.getMainLooper());
    public final ApiHandler handler;

    public MainLooperHolder(androidx.emoji2.text.flatbuffer.e_2 handler, Looper looper) {
        this.handler = handler;
    }
}
