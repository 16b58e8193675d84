package app.player2

import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView

/** The first PlayerView in [view]'s tree, or null. */
fun findPlayerView(view: View): PlayerView? =
    view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findPlayerView(g.getChildAt(it)) } }
