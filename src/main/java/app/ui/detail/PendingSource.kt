package app.ui.detail

import com.solbetra.app.network.VipSource

/**
 * Fonte a reproduzir, com a temporada e o episódio correspondentes.
 */
data class PendingSource(
    val source: VipSource,
    val season: Int,
    val episode: Int,
)
