/*
 * A single composable with five untyped slots whose meaning depends on kind: 0 draws the movie
 * list, 1 hosts an Android View, and any other value shows the stream player. The slots are cast
 * only when invoked, so each one must hold exactly the type the chosen branch expects, or a
 * ClassCastException is thrown during composition.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.live.LiveStreamScreen
import app.viewinterop.AndroidViewBridge
import app.ui.callbacks.ViewModelActions
import com.solbetra.app.network.TmdbItem

private const val SCREEN_CONTENT_MOVIE_LIST = 0
private const val SCREEN_CONTENT_ANDROID_VIEW = 1

class ScreenContentLambda(
    private val kind: Int,
    private val state: Any,
    private val onClick: Any,
    private val items: Any,
    private val slot: Any,
    private val extra: Any,
) : @Composable () -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Slot roles change from branch to branch. For example, state is a drag handler for the
        // list, a View factory for the bridge, and the selected URL for the player, while items is
        // a list, a Modifier, and a list again.
        when (kind) {
            SCREEN_CONTENT_MOVIE_LIST -> MovieScreenContent(
                items = items as List<*>,
                onClickItem = onClick as (TmdbItem) -> Unit,
                actions = slot as ViewModelActions,
                dragHandle = state as (TmdbItem) -> Unit,
                onPlatformFilterSelected = extra as @Composable () -> Unit,
            )
            SCREEN_CONTENT_ANDROID_VIEW -> AndroidViewBridge.AndroidViewNode(
                factory = state as (android.content.Context) -> android.view.View,
                modifier = items as Modifier,
                onResetCheck = onClick as (android.view.View) -> Unit,
                onDisposeCheck = slot as (android.view.View) -> Unit,
                update = extra as (android.view.View) -> Unit,
            )
            else -> LiveStreamScreen.showStreamPlayer(
                selectedStreamUrl = state as String,
                showStreams = items as List<StreamCardModel>,
                actions = slot as ColorTokens,
                selectedStreamTitle = onClick as String,
                selectedStreamSubtitle = extra as String,
            )
        }
    }
}
