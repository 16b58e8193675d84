package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One playable source of a title or episode. source_url is required; source_label and priority
 * must be passed but may be null, while meta and requires_vpn default to null. source_url may be
 * absolute or relative to the media host.
 */
@JsonClass(generateAdapter = true)
data class VipSource(
    val source_url: String,
    val source_label: String?,
    val priority: Int?,
    val meta: SourceMeta? = null,
    val requires_vpn: Boolean? = null,
) {
    /** True when this source needs VPN (from [requires_vpn]). */
    val needsVpn: Boolean
        get() = requires_vpn == true

    /** The label shown for this source, "Fonte" when it has none. */
    val displayName: String
        get() = source_label?.trim()?.takeIf { it.isNotEmpty() } ?: "Fonte"

    /**
     * True when source_url points at a media stream the player opens itself (HLS, DASH or a video
     * file) rather than at a page to load in a web view.
     */
    val isDirectPlayable: Boolean
        get() {
            val url = source_url.trim().lowercase()
            val path = url.substringBefore('?').substringBefore('#')
            return ".m3u8" in url || "/hls/" in url || "mpegurl" in url ||
                DIRECT_EXTENSIONS.any { path.endsWith(it) }
        }

    /**
     * source_url as an absolute URL: kept as it is when it has a scheme, given https when it starts
     * with "//", and otherwise joined to [baseUrl] with exactly one slash between them.
     */
    fun resolvedPlaybackUrl(baseUrl: String): String {
        val url = source_url.trim()
        return when {
            url.isEmpty() -> url
            url.contains("://") -> url
            url.startsWith("//") -> "https:$url"
            else -> baseUrl.trimEnd('/') + "/" + url.trimStart('/')
        }
    }

    /**
     * The URLs to try in order: source_url resolved against [primaryBase], then against
     * [fallbackBase], without duplicates or blanks. An absolute source_url gives one candidate.
     */
    fun candidatePlaybackUrls(primaryBase: String, fallbackBase: String): List<String> =
        listOf(resolvedPlaybackUrl(primaryBase), resolvedPlaybackUrl(fallbackBase))
            .filter { it.isNotBlank() }
            .distinct()

    private companion object {
        val DIRECT_EXTENSIONS = listOf(".m3u8", ".mpd", ".mp4", ".mkv", ".webm", ".m4v", ".mov", ".ts")
    }
}
