package app.player2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/** The player's track choices: what the audio and subtitle panels apply and remember. */
@Suppress("UNCHECKED_CAST")
object PlayerScreen {
    /**
     * Selects [option] among the tracks of [trackType] (audio or text), or turns subtitles off
     * (audio back to the stream's own choice) when it is null. The choice is kept as the preference
     * that TrackPreferenceApplier applies when a title opens next.
     */
    fun applyTrackSelection(
        trackSelector: DefaultTrackSelector,
        audioPreference: MutableState<*>,
        selectedAudio: MutableState<*>,
        subtitlePreference: MutableState<*>,
        subtitleStatus: MutableState<*>,
        context: Context,
        trackType: Int,
        onlineSubtitle: MutableState<*>,
        option: TrackOption?
    ) {
        val builder = trackSelector.parameters.buildUpon().clearOverridesOfType(trackType)
        if (trackType == C.TRACK_TYPE_TEXT) {
            (onlineSubtitle as MutableState<Any?>).value = false
            if (option == null) {
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                (subtitleStatus as MutableState<Any?>).value = "Desligada"
            } else {
                builder.setOverrideForType(TrackSelectionOverride(option.group, option.trackIndex))
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                (subtitleStatus as MutableState<Any?>).value = "Stream: " + option.label
            }
            (subtitlePreference as MutableState<Any?>).value = option?.label ?: "off"
        } else {
            if (option != null) {
                builder.setOverrideForType(TrackSelectionOverride(option.group, option.trackIndex))
                (selectedAudio as MutableState<Any?>).value = option.label
            }
            (audioPreference as MutableState<Any?>).value = option?.label ?: "default"
        }
        trackSelector.parameters = builder.build()
        context.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE).edit()
            .putString("subtitle_track", subtitlePreference.value as String)
            .putString("audio_track", audioPreference.value as String)
            .apply()
    }

    /** A choice of a player panel, marked while [selected] (ActionLambdaWrapper mode 0 restarts it). */
    @Composable
    fun PlayerOptionItem(label: String, selected: Boolean, onClick: () -> Unit) =
        ActionButton(label = label, icon = null, onClick = onClick, enabled = selected)

    /** A row of the settings panel: a setting and its current value; a click opens its page (ComposableLambdaWrapper mode 0). */
    @Composable
    fun TitleRow(title: String, value: String, modifier: Modifier, onClick: () -> Unit) =
        ActionButton(label = "$title: $value", icon = null, onClick = onClick, modifier = modifier)
}

/** A track whose label is the remembered one, ignoring case and surrounding blanks. */
fun matchesTrackLabel(label: String, preference: String): Boolean = label.trim().equals(preference.trim(), ignoreCase = true)

fun isOnlineSubtitleEnabled(state: MutableState<Boolean>): Boolean = state.value
