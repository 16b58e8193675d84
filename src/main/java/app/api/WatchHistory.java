package app.api;

import android.content.SharedPreferences;

import app.profile.LocalDataStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class WatchHistory {
    public static SharedPreferences prefs;
    public static final WatchHistory instance = new WatchHistory();

   /**
    * Returns "season:episode" strings for the title under the active profile, or "main" when none
    * is active. Duplicates collapse in the set.
    */
   public static Set getWatchedKeys(int tmdbId) {
      String profileId = LocalDataStore.getActiveProfileId();
      if (profileId == null) {
         profileId = "main";
      }

      // The trailing colon stops id 12 from matching entries for id 123. For example,
      // "main:550:1:2" yields "1:2".
      String prefix = profileId + ":" + tmdbId + ":";
      SharedPreferences store = prefs;
      String watched = "";
      if (store != null) {
         String stored = store.getString("watched", "");
         if (stored != null) {
            watched = stored;
         }
      }

      Iterable entries = (Iterable) kotlin.text.o_2.d0(watched, new String[]{"\n"});
      ArrayList matching = new ArrayList<>();

      for (Object element : entries) {
         if (kotlin.text.w_2.E((String) element, prefix, false)) {
            matching.add(element);
         }
      }

      ArrayList list = new ArrayList<>(kotlin.collections.p_2.W(matching));

      for (Object element : matching) {
         list.add(kotlin.text.o_2.Y((String) element, prefix));
      }

      return kotlin.collections.n_2.G0(list);
   }

    /**
     * Synchronized so concurrent calls on this instance don't drop each other's entry. Does
     * nothing while prefs is null.
     */
    public final synchronized void addWatched(int tmdbId, int season, int episode) {
        SharedPreferences store = prefs;
        if (store == null) {
            return;
        }
        String profileId = LocalDataStore.getActiveProfileId();
        if (profileId == null) {
            profileId = "main";
        }
        String key = profileId + ':' + tmdbId + ':' + season + ':' + episode;
        CharSequence current = store.getString("watched", "");
        if (current == null) {
            current = "";
        }
        Iterable entries = (Iterable) kotlin.text.o_2.d0(current, new String[]{"\n"});
        ArrayList kept = new ArrayList<>();

        for (Object element : entries) {
            String it = (String) element;
            // Dropping blanks and any existing copy of the key moves a rewatched episode to the
            // end instead of duplicating it.
            if (!kotlin.text.o_2.S(it) && !it.equals(key)) {
                kept.add(element);
            }
        }

        // Keep the newest 3000 entries and append the current one
        ArrayList updated = kotlin.collections.n_2.u0((Collection) kotlin.collections.n_2.z0(3000, kept), key);
        store.edit().putString("watched", kotlin.collections.n_2.p0(updated, "\n", null, null, null, 62)).apply();
    }
}
