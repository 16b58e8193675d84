/*
 * Keeps a per-profile record of watched episodes as a single newline-separated string under the
 * "watched" key in prefs. Each entry has the form profile:tmdbId:season:episode, and "main" is
 * used as the profile when none is active. addWatched rewrites the string with the given entry
 * moved to the end and the older entries capped. getWatchedKeys returns the season:episode parts
 * of one title for the active profile.
 */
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
    * Example: with profile p1 and tmdbId 42, the prefix is "p1:42:". From the entries "p1:42:1:3"
    * and "p1:420:1:1" only the first matches, giving "1:3"; the trailing colon keeps 420 from
    * matching 42. A null prefs or an empty string gives an empty set.
    */
   public static Set<String> getWatchedKeys(int tmdbId) {
      String profileId = LocalDataStore.INSTANCE.getActiveKey();
      if (profileId == null) {
         profileId = "main";
      }

      String prefix = profileId + ":" + tmdbId + ":";
      SharedPreferences store = prefs;
      String watched = "";
      if (store != null) {
         String stored = store.getString("watched", "");
         if (stored != null) {
            watched = stored;
         }
      }

      Iterable entries = (Iterable) kotlin.text.StringsKt.split(watched, new String[]{"\n"}, false, 0);
      ArrayList matching = new ArrayList<>();

      for (Object element : entries) {
         if (kotlin.text.StringsKt.startsWith((String) element, prefix, false)) {
            matching.add(element);
         }
      }

      ArrayList list = new ArrayList<>(matching.size());

      for (Object element : matching) {
         list.add(kotlin.text.StringsKt.removePrefix((String) element, prefix));
      }

      // toSet drops duplicate suffixes and keeps their first-seen order.
      return kotlin.collections.CollectionsKt.toSet(list);
   }

    /**
     * Synchronized on the instance, so calls through the same WatchHistory cannot interleave the
     * read and the rewrite of the string. getWatchedKeys is static and does not take this lock.
     */
    public final synchronized void addWatched(int tmdbId, int season, int episode) {
        SharedPreferences store = prefs;
        // With no prefs set, the call does nothing and nothing is recorded.
        if (store == null) {
            return;
        }
        String profileId = LocalDataStore.INSTANCE.getActiveKey();
        if (profileId == null) {
            profileId = "main";
        }
        String key = profileId + ':' + tmdbId + ':' + season + ':' + episode;
        CharSequence current = store.getString("watched", "");
        if (current == null) {
            current = "";
        }
        Iterable entries = (Iterable) kotlin.text.StringsKt.split(current, new String[]{"\n"}, false, 0);
        ArrayList kept = new ArrayList<>();

        for (Object element : entries) {
            String it = (String) element;
            // This drops blank pieces, which come from an empty string or stray newlines, and any
            // earlier copy of key. Re-adding an episode therefore moves it to the end instead of
            // duplicating it.
            if (!kotlin.text.StringsKt.isBlank(it) && !it.equals(key)) {
                kept.add(element);
            }
        }

        // Keep the newest 3000 entries and append the current one
        java.util.List updated = kotlin.collections.CollectionsKt.plus((Collection) kotlin.collections.CollectionsKt.takeLast(kept, 3000), key);
        // String.join restores the newline format. The result holds at most 3001 entries, and once
        // the list is full each call drops the oldest one.
        store.edit().putString("watched", String.join("\n", updated)).apply();
    }
}
