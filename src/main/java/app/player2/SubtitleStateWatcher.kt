/*
 * Loads subtitle cues only when the mode is SUBTITLE, no cues are held yet and the enabled flag is
 * false. loadSubtitleCues receives the cue state to fill. The empty-cue check skips loading once
 * cues are present.
 */
package app.player2

import androidx.compose.runtime.MutableState

class SubtitleStateWatcher(
    val subtitleMode: MutableState<SubtitleMode>,
    val cues: MutableState<List<SubtitleCue>>,
    val subtitleEnabled: MutableState<Boolean>,
    val mediaType: String,
    val selectedIndex: Int,
    val currentTitle: MutableState<String>,
    val currentSeason: MutableState<Int?>,
    val currentEpisode: MutableState<Int?>
) {

    suspend fun run() {
        if (subtitleMode.value == SubtitleMode.SUBTITLE &&
            cues.value.isEmpty() &&
            !subtitleEnabled.value
        ) {
            loadSubtitleCues(
                mediaType,
                selectedIndex,
                subtitleEnabled,
                currentTitle,
                currentSeason,
                currentEpisode,
                cues
            )
        }
    }
}
