package androidx.work.impl.constraints.controllers

import androidx.compose.runtime.MutableState

/**
 * A merged click action of the mood sheet (app/mood/RandomPickSheet.kt builds kind 18 for each mood
 * tile): the tapped mood becomes the sheet's mood, which starts the draw.
 */
@Suppress("UNCHECKED_CAST")
class b_2(private val kind: Int, private val value: Any?, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        (state as MutableState<Any?>).value = value
    }
}
