// Stand-in: androidx.privacysandbox.ads.adservices.java.internal.a_2 holds two pieces that the shrinker
// lifted out of compose's inline Layout, handing on to the runtime: v runs a node's modifier
// materializer and opens the content's replaceable group; w closes the content group, the node and the
// two groups that the inline Layout and its caller (Row, Column, Box) opened.
package androidx.privacysandbox.ads.adservices.java.internal

import Z.s_2
import androidx.compose.runtime.SkippableUpdater

object a_2 {
    @Suppress("DEPRECATION")
    fun v(changed: Int, materializer: (SkippableUpdater<Any?>, s_2, Int) -> Unit, updater: SkippableUpdater<Any?>, composer: s_2, key: Int) {
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    @Suppress("DEPRECATION")
    fun w(composer: s_2) {
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
