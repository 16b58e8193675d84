package kotlin.text;

import android.content.SharedPreferences;

/**
 * App state that R8 merged into this class: a holds the preferences where the VIP expiry
 * ("vip_until_ms") is kept; the app's start sets it.
 */
public final class l_2 {
    public static SharedPreferences a;
}
