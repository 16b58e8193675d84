package app.notify;

import android.content.Intent;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DeepLinkIntents {
    public static final MutableStateFlow<NotifyTarget> deepLinkFlow = StateFlowKt.MutableStateFlow(null);
    /**
     * Same object as deepLinkFlow, not a separate flow.
     */
    public static final MutableStateFlow<NotifyTarget> deepLinkFlowAlias = deepLinkFlow;

    // Publishes the target carried by the intent's extras and then clears those extras.
    public static void handleIntent(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra("sfv_open_tmdb_id", 0);
            String stringExtra = intent.getStringExtra("sfv_open_media_type");
            MutableStateFlow<NotifyTarget> flow = deepLinkFlow;
            // A title link needs a positive id and a non-blank media type;
            // it wins over the profile extra. Missing season and episode become -1.
            if (intExtra > 0 && stringExtra != null && !StringsKt.isBlank(stringExtra)) {
                NotifyTarget notifyTarget = new NotifyTarget(intExtra, stringExtra, intent.getIntExtra("sfv_open_season", -1), intent.getIntExtra("sfv_open_episode", -1), false);
                flow.setValue(notifyTarget);
            } else if (intent.getBooleanExtra("sfv_open_profile", false)) {
                NotifyTarget notifyTarget2 = new NotifyTarget(0, "", -1, -1, true);
                flow.setValue(notifyTarget2);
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
