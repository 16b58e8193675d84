package reels.player

import Z.A0_2
import Z.C0_2
import Z.m

/** A tap on an episode of a reel's list: it becomes the current episode and the list closes. */
class ReelSelectLambda(val index: Int, val episodeIndex: A0_2, val listShown: C0_2<Any?>) : () -> Unit {
    override fun invoke() {
        episodeIndex.m(index)
        listShown.value = false
    }
}
