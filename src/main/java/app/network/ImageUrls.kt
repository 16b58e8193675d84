package app.network

/** Image addresses: the image base, then the size bucket (such as "w342"), then the TMDB path. */
object ImageUrls {
    fun buildImageUrl(path: String, size: String): String =
        ApiClients.imageBaseUrl.trimEnd('/') + "/" + size + "/" + path.trimStart('/')

    /** The poster or backdrop address through the image base (the app's image proxy); none without a path. */
    fun buildProxiedImageUrl(path: String?, size: String): String? = path?.let { buildImageUrl(it, size) }
}
