package app.player2

import androidx.compose.runtime.MutableState
import app.network.ApiClients

/**
 * The remembered online subtitle of the title (SubtitleStateWatcher): the subtitles found for it,
 * the one the backend prefers (else the first) downloaded into [cues]; [enabled] once it has any.
 */
suspend fun loadSubtitleCues(
    mediaType: String,
    tmdbId: Int,
    enabled: MutableState<Boolean>,
    title: MutableState<String>,
    season: MutableState<Int?>,
    episode: MutableState<Int?>,
    cues: MutableState<List<SubtitleCue>>
) {
    val api = ApiClients.subtitleApi
    val found = runCatching { api.search(tmdbId, mediaType, title.value, season.value, episode.value) }.getOrNull() ?: return
    val item = found.results.firstOrNull { it.id == found.prefer } ?: found.results.firstOrNull() ?: return
    val content = runCatching { api.download(item.file_id, item.url, item.source) }.getOrNull()?.content ?: return
    cues.value = parseSubtitleCues(content)
    enabled.value = cues.value.isNotEmpty()
}

/** How much later than the video the online cues show, in ms. */
fun getSubtitleOffset(state: MutableState<Long>): Long = state.value

/**
 * The cues of an SRT text: blocks of an index line, "start --> end" and the text lines. Tags are
 * dropped; {\an8} puts the cue at the top.
 */
fun parseSubtitleCues(content: String): List<SubtitleCue> =
    content.replace("\r\n", "\n").split(Regex("\n\\s*\n")).mapNotNull { block ->
        val lines = block.trim().lines()
        val timing = lines.indexOfFirst { "-->" in it }
        if (timing < 0) return@mapNotNull null
        val text = lines.drop(timing + 1).joinToString("\n")
        SubtitleCue(
            parseTimestamp(lines[timing].substringBefore("-->")),
            parseTimestamp(lines[timing].substringAfter("-->").trim().substringBefore(' ')),
            text.replace(CueTags, "").trim(),
            "{\\an8}" in text
        )
    }.filter { it.text.isNotEmpty() }

private val CueTags = Regex("<[^>]*>|\\{[^}]*\\}")
