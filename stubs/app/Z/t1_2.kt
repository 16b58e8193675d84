// Stand-in: Z.t1_2 is a shrunk name of Compose's androidx.compose.runtime.SkippableUpdater; this is its
// constructor, over the composer of the node being built.
package Z

import androidx.compose.runtime.SkippableUpdater

fun t1_2(composer: s_2): SkippableUpdater<Any?> = SkippableUpdater(composer)
