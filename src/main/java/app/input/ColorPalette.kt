package app.input

import reels.player.PendingReelSession

/** Holds the story that the reelplayer route opens next (the route carries no argument). */
object ColorPalette {
    var pendingReel: PendingReelSession? = null
}
