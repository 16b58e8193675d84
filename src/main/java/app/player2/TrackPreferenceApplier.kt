/*
 * Applies subtitle and audio preferences to the track selector. enabledFlow works as a pending
 * flag: it is checked first and cleared at the end. After 250 ms it reads the track lists and
 * clears the old text and audio overrides. It then picks the text setup from the forced state, the
 * preferred language and the stream's language. Last, it picks audio by label and writes all of it
 * in one parameters update.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.delay

class TrackPreferenceApplier(
    val enabledFlow: MutableState<Boolean>,
    val tracksFlow: MutableState<List<TrackOption>>,
    val audioTracksFlow: MutableState<List<TrackOption>>,
    val selector: DefaultTrackSelector,
    val forcedFlow: MutableState<Boolean>,
    val languageFlow: MutableState<String>,
    val subtitleLangFlow: MutableState<String?>,
    val statusFlow: MutableState<String>,
    val audioLangFlow: MutableState<String>,
    val selectedAudioFlow: MutableState<String?>
) {

    suspend fun run() {
        if (!enabledFlow.value) {
            return
        }
        delay(250)
        val trackOptions = tracksFlow.value
        val audioOptions = audioTracksFlow.value
        // Clearing both override types first means any choice not made below falls back to the
        // selector's defaults, not an earlier override.
        val builder = selector.parameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)

        if (isOnlineSubtitleEnabled(forcedFlow)) {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setPreferredTextLanguage("pt")
        } else {
            val preferredLanguage = languageFlow.value
            // A blank preference is automatic mode. A Portuguese text track is chosen only when
            // the stream's subtitle language is known and not Portuguese. For example, "en"
            // selects a track whose language or label matches Portuguese. "pt-BR", "und" or blank
            // turns subtitles off.
            if (preferredLanguage.isBlank()) {
                val streamLanguage = subtitleLangFlow.value?.lowercase().orEmpty()
                val streamTrack = if (streamLanguage.isBlank() || streamLanguage == "und" || streamLanguage.startsWith("pt") || streamLanguage.startsWith("por")) {
                    null
                } else {
                    trackOptions.firstOrNull { track ->
                        val language = track.language?.lowercase().orEmpty()
                        language.startsWith("pt") || language.startsWith("por") || language == "pob" || track.label.orEmpty().contains("portugu", ignoreCase = true)
                    }
                }
                if (streamTrack != null) {
                    builder.setOverrideForType(TrackSelectionOverride(streamTrack.group, streamTrack.trackIndex))
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    statusFlow.value = "Stream: ${streamTrack.label}"
                } else {
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    statusFlow.value = "Desligada"
                }
            } else if (preferredLanguage == "off") {
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                statusFlow.value = "Desligada"
            } else if (preferredLanguage == "online") {
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    .setPreferredTextLanguage("pt")
            } else {
                // If no track label matches, the text type stays enabled or disabled as it was,
                // with no override and the status unchanged.
                val selectedTrack = trackOptions.firstOrNull { track ->
                    matchesTrackLabel(track.label, preferredLanguage)
                }
                if (selectedTrack != null) {
                    builder.setOverrideForType(TrackSelectionOverride(selectedTrack.group, selectedTrack.trackIndex))
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    statusFlow.value = "Stream: ${selectedTrack.label}"
                }
            }
        }

        val preferredAudio = audioLangFlow.value
        // Blank or "default" keeps the selector's own audio choice. A preference with no matching
        // track does the same and leaves the selected audio state untouched.
        if (preferredAudio.isNotBlank() && preferredAudio != "default") {
            audioOptions.firstOrNull { track ->
                matchesTrackLabel(track.label, preferredAudio)
            }?.let { selectedTrack ->
                builder.setOverrideForType(TrackSelectionOverride(selectedTrack.group, selectedTrack.trackIndex))
                selectedAudioFlow.value = selectedTrack.label
            }
        }

        selector.parameters = builder.build()
        // Clearing the flag makes later runs return at once until it is set again.
        enabledFlow.value = false
    }
}
