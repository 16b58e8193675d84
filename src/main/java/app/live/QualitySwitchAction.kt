/*
 * Handles a tap that picks a live stream option matching the wanted leg, preferring one with the
 * current quality. It first flips the expanded flag, then scans the options in two passes: quality
 * plus leg, then leg alone. When either pass finds an index, it writes the index states, clears
 * the pending quality and raises the menu and sheet states through LiveStreamScreen.
 */
package app.live

import Z.A0_2
import Z.C0_2
import Z.m

import com.solbetra.app.network.LiveStreamOption

internal class QualitySwitchAction(
    private val invertLeg: Boolean,
    private val options: List<LiveStreamOption>,
    private val expandedState: C0_2<Boolean>,
    private val qualityState: C0_2<String?>,
    private val primaryIndexState: A0_2,
    private val secondaryIndexState: A0_2,
    private val menuOpenState: C0_2<Boolean>,
    private val pendingQualityState: C0_2<String?>,
    private val sheetVisibleState: C0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag flips on every call, even when no option is selected below.
        expandedState.value = !expandedState.value
        // An option matches when its leg equals wantLeg, with a null leg counted as false; with
        // invertLeg true, options whose leg is false or null match.
        val wantLeg = !invertLeg
        // A null quality accepts every option's quality, so the first pass then filters only on
        // leg.
        val quality = qualityState.value
        // First look for an option with the current quality and the wanted leg
        var matchIndex = 0
        val it = options.iterator()
        while (true) {
            if (!it.hasNext()) {
                matchIndex = -1
                break
            }
            val liveStreamOption = it.next()
            val matches =
                if (quality == null || liveStreamOption.quality == quality) {
                    var isLeg = liveStreamOption.leg == true
                    if (!wantLeg) {
                        isLeg = !isLeg
                    }
                    isLeg
                } else {
                    false
                }
            if (matches) {
                break
            }
            // The counter advances only past non-matching options, so after the break it holds the
            // matching option's index.
            matchIndex++
        }
        var selectedIndex = -1
        if (matchIndex < 0) {
            // Otherwise take the first option with the wanted leg, whatever its quality
            var index = 0
            for (option in options) {
                var isLeg = option.leg == true
                if (!wantLeg) {
                    isLeg = !isLeg
                }
                if (isLeg) {
                    selectedIndex = index
                    break
                }
                index++
            }
        } else {
            selectedIndex = matchIndex
        }
        // With no option of the wanted leg, nothing but the expanded flag changes.
        if (selectedIndex >= 0) {
            primaryIndexState.m(selectedIndex)
            secondaryIndexState.m(0)
            LiveStreamScreen.setStateValue(
                menuOpenState,
                true,
            )
            pendingQualityState.value = null
            LiveStreamScreen.setToggleValue(
                sheetVisibleState,
                true,
            )
        }
    }
}
