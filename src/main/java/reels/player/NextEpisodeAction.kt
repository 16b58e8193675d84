/*
 * No-argument action that passes episodeIndex.e() + 1 to episodeIndex.m, the same step
 * ReelsPlayerListener takes. _type is unused.
 */
package reels.player

import Z.A0_2
import Z.e
import Z.m
import kotlin.jvm.internal.Lambda

class NextEpisodeAction(val episodeIndex: A0_2, val _type: Int) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    episodeIndex.m(episodeIndex.e() + 1)
  }
}
