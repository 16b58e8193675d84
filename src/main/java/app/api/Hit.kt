package app.api

/**
 * Equality and hashing compare url, isDirect and label together.
 */
data class Hit(
    val url: String,
    // Whether the URL is a direct stream
    val isDirect: Boolean,
    // Optional display label; may be null
    val label: String?,
)
