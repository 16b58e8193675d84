/*
 * Holds the signed-in user for the whole process. setUser publishes the user on a state flow and
 * records whether one is present, and it makes VipState recompute whenever that presence flips.
 * The class also builds a device label once and owns a coroutine scope that runs on IO.
 */
package app.api;

import android.os.Build;

public final class UserSession {
    public static volatile String sessionToken;

    public static final kotlinx.coroutines.flow.MutableStateFlow userStateFlow;

    /**
     * It is the same flow object as userStateFlow, assigned in the static block, so both names see
     * every value setUser publishes.
     */
    public static final kotlinx.coroutines.flow.MutableStateFlow userStateAlias;

    public static volatile boolean hasAccount;

    public static volatile long lastSyncTime;

    public static final String deviceModel;

    public static final kotlinx.coroutines.CoroutineScope sessionScope;

    static {
        userStateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        userStateAlias = userStateFlow;
        Object model;
        try {
            // Trimming removes the space left at either end when MANUFACTURER or MODEL is empty.
            model = kotlin.text.StringsKt.trim((CharSequence) (Build.MANUFACTURER + " " + Build.MODEL)).toString();
        } catch (Throwable e) {
            model = kotlin.ResultKt.createFailure(e);
        }

        // If building the label threw, the caught failure is mapped to "Android", so deviceModel
        // is never a Failure object.
        deviceModel = (String) (model instanceof kotlin.Result.Failure ? "Android" : model);

        // With a SupervisorJob, a failing child coroutine does not cancel its siblings or the
        // scope itself.
        sessionScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    }

   /**
    * hasAccount must be written before refreshVipState runs, because VIP is only reported while no
    * account is set. The refresh fires only when the user goes from null to non-null or back, so
    * swapping one user for another skips it.
    */
   public static final void setUser(DeviceLockInfo user) {
      boolean wasLogged = hasAccount;
      hasAccount = user != null;
      userStateFlow.setValue(user);
      if (wasLogged != hasAccount) {
         VipState.refreshVipState();
      }
   }

   /** A session is active while the signed-in user's access token is kept. */
   public static boolean isActive() {
      app.api.AuthSessionStore store = app.network.ApiClients.INSTANCE.getSessionStore();
      return store != null && store.getAccessToken() != null;
   }
}
