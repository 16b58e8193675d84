package app.notify;

import android.content.Intent;

import kotlin.text.o_2;

import v4.DetailStateFlow;
import v4.StateFlowFactory;

public abstract class DeepLinkIntents {
    public static final DetailStateFlow deepLinkFlow = StateFlowFactory.create(null);
    /**
     * Same object as deepLinkFlow, not a separate flow.
     */
    public static final DetailStateFlow deepLinkFlowAlias = deepLinkFlow;

    // Publishes the target carried by the intent's extras and then clears those extras.
    public static void handleIntent(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra("sfv_open_tmdb_id", 0);
            String stringExtra = intent.getStringExtra("sfv_open_media_type");
            DetailStateFlow flow = deepLinkFlow;
            // A title link needs a positive id and a non-null media type for which o_2.S is false;
            // it wins over the profile extra. Missing season and episode become -1.
            if (intExtra > 0 && stringExtra != null && !o_2.S(stringExtra)) {
                NotifyTarget notifyTarget = new NotifyTarget(intExtra, intent.getIntExtra("sfv_open_season", -1), intent.getIntExtra("sfv_open_episode", -1), 16, stringExtra, false);
                flow.updateState((Object) null, notifyTarget);
            } else if (intent.getBooleanExtra("sfv_open_profile", false)) {
                NotifyTarget notifyTarget2 = new NotifyTarget(0, 0, 0, 12, "", true);
                flow.updateState((Object) null, notifyTarget2);
            } else {
                return;
            }
            // Clearing these extras makes a second call on the same intent publish nothing;
            // season, episode and media type stay.
            intent.removeExtra("sfv_open_tmdb_id");
            intent.removeExtra("sfv_open_profile");
        }
    }
}
