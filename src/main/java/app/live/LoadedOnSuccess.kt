/*
 * Coil success callback that sets the shared loaded flag to true, paired with LoadedOnError on the
 * same state.
 */
package app.live

import androidx.compose.runtime.MutableState

internal class LoadedOnSuccess(
    private val loaded: MutableState<Boolean>,
) : (coil.compose.AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(s: coil.compose.AsyncImagePainter.State.Success) { loaded.value = true }
}
