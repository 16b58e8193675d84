// Stand-in: runtime.Composer is an invented name for Compose's androidx.compose.runtime.Composer; the
// members below are the names the decompiled lambdas call, each handing on to the real Composer.
package runtime

import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocalMap

typealias Composer = androidx.compose.runtime.Composer

/** Whether the group may be skipped (Composer.skipping). */
fun Composer.isSkipping(): Boolean = skipping

/** The skip test of MoodButtonLambda, under another name (Composer.skipping). */
fun Composer.isComposing(): Boolean = skipping

fun Composer.isInserting(): Boolean = inserting

fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.applier(): Applier<*> = applier

/** The composition's key hash at this point (compose-runtime's public currentCompositeKeyHash). */
fun Composer.currentKeyHash(): Int = Composables.currentCompositeKeyHash(this)

/**
 * Draws [content] into this composer: how the stand-ins of composables that the decompiled lambdas call
 * with an explicit composer (widgets.Texts, widgets.Icons) hand the call on to the real composable (a
 * composable lambda runs as a function of the composer and its flags).
 */
@Suppress("UNCHECKED_CAST")
fun Composer.content(content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as Any as (Composer, Int) -> Any?).invoke(this, 0)
}
