package app.util

/** Preference key of the saved resume point of a story. */
fun resumeKey(key: String): String = "resume_$key"

/** Preference key of the flag that a story was watched to its end. */
fun watchedKey(key: String): String = "watched_$key"
