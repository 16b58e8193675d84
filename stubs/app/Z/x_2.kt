// Stand-in: Z.x_2 is a shrunk name of compose-runtime's ComposablesKt and Updater: B is invalidApplier
// (a node built under a foreign applier is an error), N is Updater.set (sets a node property when it is
// new or changed), each handing on to the runtime.
package Z

import androidx.compose.runtime.Updater

object x_2 {
    fun B(): Nothing = error("Invalid applier")

    @Suppress("UNCHECKED_CAST")
    fun N(composer: s_2, block: Function2<*, *, *>, value: Any?) =
        Updater<Any?>(composer).set(value, block as Any?.(Any?) -> Unit)
}
