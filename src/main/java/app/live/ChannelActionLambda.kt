/*
 * Turns a channel action into a no-argument callback whose mode decides what invoke does. Mode 0
 * writes a value from storedChannelCount and the channel id into the view model's UI state. Mode 1
 * toggles the channel as a favorite. Any other mode toggles it only when the channel is present.
 */
package app.live

import android.app.Application
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.ui.livetv.LiveTvViewModel

class ChannelActionLambda(
    val viewModel: LiveTvViewModel,
    val channel: LiveChannel?,
    val mode: Int
) : () -> Unit {
    /**
     * This constructor fixes mode at 2, so invoke takes the branch that does nothing for a null
     * channel.
     */
    constructor(
        channel: LiveChannel?,
        viewModel: LiveTvViewModel
    ) : this(viewModel, channel, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 and mode 1 both throw NullPointerException when channel is null.
                val channel = channel!!
                val source = channel.id
                val context = viewModel.getApplication<Application>()
                val value = storedChannelCount(context, source)
                // Atualiza o estado de forma atômica, repetindo até o compareAndSet ter sucesso
                do {
                    // Each pass re-reads the current value before copying it, so fields changed by
                    // another writer are kept. The cast assumes _uiState holds a LiveTvUiState,
                    // and the copy changes only sourcesUsed and selectedCategoryId.
                    val s = viewModel._uiState
                    val c = s.value
                } while (!s.compareAndSet(
                        c,
                        (c as LiveTvUiState).copy(sourcesUsed = value, selectedCategoryId = source)
                    ))
            }

            1 -> {
                viewModel.toggleFavorite(channel!!.id)
            }

            else -> {
                if (channel != null) {
                    viewModel.toggleFavorite(channel.id)
                }
            }
        }
    }
}
