package app.api

/** Which titles a genre list shows: movies and series together, or one kind. */
enum class MediaCategory { ALL, MOVIES, SERIES }
