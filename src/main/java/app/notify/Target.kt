package app.notify

/**
 * A notification's target title. [season] and [episode] are -1 when not set.
 */
internal data class NotifyTarget(
    val tmdbId: Int,
    val mediaType: String,
    val season: Int = -1,
    val episode: Int = -1,
    val profile: Boolean = false,
)
