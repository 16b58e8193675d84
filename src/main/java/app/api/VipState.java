/*
 * Tracks whether VIP is active and publishes that as a Boolean on a state flow. setVipUntil parses
 * an ISO-8601 expiry and a lifetime flag, writes an expiry to prefs in the lifetime case, and then
 * calls refreshVipState. isVipActive re-checks a set expiry against the clock each time it is
 * read. Both paths combine the result with !UserSession.hasAccount.
 */
package app.api;

import android.content.SharedPreferences;

import java.time.Instant;

public abstract class VipState {
    /**
     * The expiry in epoch milliseconds. A value of 0 means no parsed expiry, and then vipForced
     * decides alone.
     */
    public static volatile long vipUntilMs;

    public static volatile boolean vipForced;

    /** Where the VIP expiry ("vip_until_ms") is kept; the app's start sets it. */
    public static volatile SharedPreferences prefs;

    public static final kotlinx.coroutines.flow.MutableStateFlow vipStateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);

    /**
     * It is the same object as vipStateFlow, so reads and writes through either name are shared.
     */
    public static final kotlinx.coroutines.flow.MutableStateFlow vipFlow = vipStateFlow;

   /**
    * When an expiry is set, this re-evaluates it on every call, so the flow turns false once the
    * time passes even if refreshVipState is never called. With no expiry it returns the last
    * published value, which may come from vipForced.
    */
   public static boolean isVipActive() {
      if (vipUntilMs > 0L) {
         long now = System.currentTimeMillis();
         boolean shouldBeVip = vipUntilMs > now && !UserSession.hasAccount;
         if (((Boolean)vipStateFlow.getValue()).booleanValue() != shouldBeVip) {
            vipStateFlow.setValue(shouldBeVip);
         }
      }

      return ((Boolean)vipStateFlow.getValue()).booleanValue();
   }

    /**
     * An expiry takes precedence over vipForced: if vipUntilMs is in the past, the result is false
     * even when the lifetime flag is set.
     */
    public static void refreshVipState() {
        boolean active;
        if (vipUntilMs > 0L) {
            active = vipUntilMs > System.currentTimeMillis();
        } else {
            active = vipForced;
        }

        vipStateFlow.setValue(active && !UserSession.hasAccount);
    }

    /**
     * A null, blank or unparsable string leaves vipUntilMs at 0. Instant.parse needs a full
     * instant with a time and a zone, so a bare date fails and counts as no expiry.
     */
    public static void setVipUntil(String vipUntilIso, boolean vipVitalicio) {
        Long parsed = null;
        if (vipUntilIso != null && !kotlin.text.StringsKt.isBlank(vipUntilIso)) {
            Object parseResult;
            try {
                parseResult = Instant.parse(kotlin.text.StringsKt.trim((CharSequence) vipUntilIso).toString()).toEpochMilli();
            } catch (Throwable e) {
                parseResult = kotlin.ResultKt.createFailure(e);
            }

            if (parseResult instanceof kotlin.Result.Failure) {
                parseResult = null;
            }

            parsed = (Long) parseResult;
        }

        // Both fields are set before the persistence step, so the refreshVipState at the end sees
        // the new values even if that step fails.
        vipUntilMs = parsed != null ? parsed : 0L;
        vipForced = vipVitalicio;

        try {
            long toPersist = vipUntilMs;
            // Only the lifetime case writes to prefs; a timed expiry stays in memory.
            if (vipVitalicio) {
                // Lifetime VIP without an expiry date is persisted three days ahead
                if (toPersist <= 0L) {
                    // The three days are counted from the current clock, so every call made
                    // without a date pushes the stored value forward again.
                    toPersist = System.currentTimeMillis() + 259200000L;
                }

                // prefs may still be null before startup has set it. In that case nothing is
                // written, but the in-memory state and the flow still update.
                SharedPreferences store = prefs;
                if (store != null) {
                    SharedPreferences.Editor editor = store.edit();
                    SharedPreferences.Editor putEditor;
                    if (editor != null) {
                        putEditor = editor.putLong("vip_until_ms", toPersist);
                    } else {
                        putEditor = null;
                    }

                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while writing is caught and discarded, so refreshVipState below still
            // runs.
            kotlin.ResultKt.createFailure(e);
        }

        refreshVipState();
    }
}
