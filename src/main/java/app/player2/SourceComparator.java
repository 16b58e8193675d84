/*
 * Comparator whose sort rule depends on sortKind, covering preferred-label ranking of VipSource
 * values and two quality orderings of LiveStreamOption values.
 */
package app.player2;

import com.solbetra.app.network.LiveStreamOption;
import com.solbetra.app.network.VipSource;

import java.util.Comparator;
import java.util.List;

import app.live.LiveChannelMerger;

public final class SourceComparator implements Comparator {

    public final Object keySource;
    public final int sortKind;

    public SourceComparator(int sortKind, Object keySource) {
        this.sortKind = sortKind;
        this.keySource = keySource;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // sortKind picks how keySource is read: 0 expects a MutableState holding the preferred label, 1
        // a List of quality names, other kinds ignore it.
        switch (this.sortKind) {
            case 0 -> {
                // obj2 is ranked first, so sources with a higher labelRank against the preferred
                // label sort earlier.
                String s1 = ((VipSource) obj2).getSource_label();
                // The preferred label is read from the state on each comparison, so a change takes
                // effect in the next sort.
                androidx.compose.runtime.State preferred = (androidx.compose.runtime.MutableState) this.keySource;
                return kotlin.comparisons.ComparisonsKt.compareValues(
                        PlayerUtils.labelRank(s1, (String) preferred.getValue()),
                        PlayerUtils.labelRank(((VipSource) obj).getSource_label(), (String) preferred.getValue())
                );
            }
            case 1 -> {
                String s2 = ((LiveStreamOption) obj).getQuality();
                if (s2 == null) {
                    // A missing quality is looked up as Padrao in the order list.
                    s2 = "Padrao";
                }

                List order = (List) this.keySource;
                int i = order.indexOf(s2);

                // Unlisted qualities get 50. Example: order [1080p, 720p] gives 720p rank 1 and 4K
                // rank 50, so 720p sorts first and unlisted entries tie with each other.
                Integer p1 = i < 0 ? 50 : i;

                String s3 = ((LiveStreamOption) obj2).getQuality();
                if (s3 == null) {
                    s3 = "Padrao";
                }

                i = order.indexOf(s3);
                Integer p2 = i < 0 ? 50 : i;

                return kotlin.comparisons.ComparisonsKt.compareValues(p1, p2);
            }
            default -> {
                // obj2 comes first here too, so a higher qualityRank sorts earlier.
                String qualityA = ((LiveStreamOption) obj2).getQuality();
                return kotlin.comparisons.ComparisonsKt.compareValues(
                        LiveChannelMerger.qualityRank(qualityA),
                        LiveChannelMerger.qualityRank(((LiveStreamOption) obj).getQuality())
                );
            }
        }
    }
}
