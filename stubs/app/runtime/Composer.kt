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
