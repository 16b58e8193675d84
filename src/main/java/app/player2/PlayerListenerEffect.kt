/*
 * Builds a PlayerListener from the player's state holders and settings, attaches it to the
 * ExoPlayer, and returns a ListenerDisposable as the effect result. The class matches the shape of
 * a DisposableEffect body. Compose calls invoke when the effect enters composition or its keys
 * change. It disposes the returned result before the next run or when the effect leaves
 * composition.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.media.ListenerDisposable

/**
 * Disposable effect that registers a PlayerListener on the ExoPlayer.
 */
class PlayerListenerEffect(
    val retryLimit: Int,
    val sourceState: MutableState<*>,
    val qualityState: MutableState<*>,
    val streamTitle: MutableState<*>,
    val castState: MutableState<*>,
    val volumeState: MutableState<*>,
    val fullscreenState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val brightnessState: MutableState<*>,
    val speedState: MutableState<*>,
    val lockState: MutableState<*>,
    val menuState: MutableState<*>,
    val sessionState: MutableState<*>,
    val audioState: MutableState<*>,
    val errorState: MutableState<*>,
    val pipState: MutableState<*>,
    val selectedState: MutableState<*>,
    val labelState: MutableState<*>,
    val context: Context,
    val player: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    val channelName: String,
    val streamUrl: String,
    val availableOptions: Set<String>,
    val isEnabled: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // A fresh listener is built on every run, so each registration pairs with the result
        // returned for that same run.
        val listenerEffect = PlayerListener(
            retryLimit, sourceState, qualityState, streamTitle, castState,
            volumeState, fullscreenState, subtitleState, brightnessState,
            speedState, lockState, menuState, sessionState, audioState,
            errorState, pipState, selectedState, labelState,
            context, player, trackSelector, channelName, streamUrl,
            availableOptions, isEnabled
        )
        player.addListener(listenerEffect)
        // The disposable receives the same player and listener instance just added, along with the
        // effect scope and the constant 2.
        return ListenerDisposable(effectScope, player, listenerEffect, 2)
    }
}
