/*
 * Captures the twelve arguments of PlayerUtils.MainScaffold plus two changed words, and replays
 * that call when invoked with a composer. The first word gets 0x1 or-ed in before
 * updateChangedFlags so the replayed call runs. The second word goes through updateChangedFlags
 * without that bit. The p2 argument is not read.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ScreenContentLambda(
    val title: String,
    val enabled: Boolean,
    val overview: String,
    val posterUrl: String,
    val rating: Int,
    val genre: String?,
    val year: Int,
    val episodeCount: Int,
    val backdropUrl: String,
    val description: String,
    val seasonNumber: Int,
    val onClick: Function0<Unit>,
    val changed: Int,
    val changedFlags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // Example: changed = 0 becomes 1 before the update, while changedFlags is updated
                // exactly as stored.
                val iv1 = updateChangedFlags(changed.or(0x1))
                val iv2 = updateChangedFlags(changedFlags)
                PlayerUtils.MainScaffold (title, enabled, overview, posterUrl, rating, genre, year, episodeCount,
                    backdropUrl, description, seasonNumber, onClick, p1, iv1, iv2)
            }
            else -> {
                val iv1 = updateChangedFlags(changed.or(0x1))
                val iv2 = updateChangedFlags(changedFlags)
                PlayerUtils.MainScaffold (title, enabled, overview, posterUrl, rating, genre, year, episodeCount,
                    backdropUrl, description, seasonNumber, onClick, p1, iv1, iv2)
            }
        }
    }
}
