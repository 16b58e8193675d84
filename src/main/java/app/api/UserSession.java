package app.api;

import android.os.Build;

public final class UserSession {
    public static volatile String sessionToken;

    public static final v4.Q_2 userStateFlow;

    public static final v4.Q_2 userStateAlias;

    public static volatile boolean hasAccount;

    public static volatile long lastSyncTime;

    public static final String deviceModel;

    public static final x4.e_2 sessionScope;

    static {
        userStateFlow = v4.D_2.b(null);
        userStateAlias = userStateFlow;
        Object model;
        try {
            model = kotlin.text.o_2.n0(Build.MANUFACTURER + " " + Build.MODEL).toString();
        } catch (Throwable e) {
            model = android.support.v4.media.session.h_2.n(e);
        }

        // Falls back to "Android" when reading the build fields fails. Otherwise it holds the
        // manufacturer and model, trimmed.
        deviceModel = (String) (model instanceof R3.B_2 ? "Android" : model);

        sessionScope = s4.J_2.a(W3.h_2.c(s4.K_2.b(), s4.V_2.b));
    }

   /**
    * hasAccount is updated before the refresh because VIP is always off for signed-in users. The
    * refresh runs only when the sign-in state flips.
    */
   public static final void setUser(DeviceLockInfo user) {
      boolean wasLogged = hasAccount;
      hasAccount = user != null;
      userStateFlow.setValue(user);
      if (wasLogged != hasAccount) {
         VipState.refreshVipState();
      }
   }

}
