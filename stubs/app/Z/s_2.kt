// Stand-in: Z.s_2 is a shrunk name of Compose's androidx.compose.runtime.Composer.
package Z

typealias s_2 = androidx.compose.runtime.Composer

// The members below are the Composer's own under the shrunk names that hand-driven content lambdas
// (app/mood/RandomPickSheet.kt) call; each hands on to the real Composer.

/** Composer.skipping */
fun s_2.s(): Boolean = skipping

/** Composer.skipToGroupEnd */
fun s_2.v() = skipToGroupEnd()

/** Composer.startReplaceableGroup */
@Suppress("DEPRECATION")
fun s_2.e(key: Int) = startReplaceableGroup(key)

/** Composer.endReplaceableGroup */
@Suppress("DEPRECATION")
fun s_2.F() = endReplaceableGroup()

/** Composer.compoundKeyHash */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun s_2.C(): Int = compoundKeyHash

/** Composer.currentCompositionLocalMap */
fun s_2.x(): androidx.compose.runtime.CompositionLocalMap = currentCompositionLocalMap

/** Composer.applier */
fun s_2.t(): androidx.compose.runtime.Applier<*> = applier

/** Composer.startReusableNode */
fun s_2.r() = startReusableNode()

/** Composer.inserting */
fun s_2.l(): Boolean = inserting

/** Composer.createNode */
fun s_2.A(factory: () -> Any?) = createNode(factory)

/** Composer.useNode */
fun s_2.y() = useNode()

/** Composer.endNode */
fun s_2.G() = endNode()

/** Composer.rememberedValue */
fun s_2.f(): Any? = rememberedValue()

/** Composer.updateRememberedValue */
fun s_2.B(value: Any?) = updateRememberedValue(value)

/** Composer.changed */
fun s_2.I(value: Any?): Boolean = changed(value)

/**
 * Draws [content] into this composer: how the stand-ins of shrunk composables, called with an explicit
 * composer, hand the call on to the real composable (a composable lambda runs as a function of the
 * composer and its flags).
 */
@Suppress("UNCHECKED_CAST")
fun s_2.content(content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as Any as (s_2, Int) -> Any?).invoke(this, 0)
}
