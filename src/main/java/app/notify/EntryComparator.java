/*
 * Orders SeriesCacheEntry objects by their touchedAt values; both switch branches are identical,
 * so every variant gives the same order.
 */
package app.notify;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
    public final int variant;

    public EntryComparator(int variant) {
        this.variant = variant;
    }

    // Compares by touchedAt with the arguments swapped, i.e. in reverse order.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments of any other type fail the casts with ClassCastException.
        switch (this.variant) {
            case 0:
                return android.support.v4.media.session.h_2.l(((SeriesCacheEntry) obj2).touchedAt, ((SeriesCacheEntry) obj).touchedAt);
            default:
                return android.support.v4.media.session.h_2.l(((SeriesCacheEntry) obj2).touchedAt, ((SeriesCacheEntry) obj).touchedAt);
        }
    }
}
