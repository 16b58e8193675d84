/*
 * Coil error callback that sets the shared image-loaded flag to false when loading fails.
 */
package app.live

import androidx.compose.runtime.MutableState

internal class LoadedOnError(
    private val loaded: MutableState<Boolean>,
) : (coil.compose.AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(e: coil.compose.AsyncImagePainter.State.Error) { loaded.value = false }
}
