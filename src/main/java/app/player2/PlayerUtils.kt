package app.player2

/** Smallest form for the live TV build (issue 13); the VOD player issue owns this object. */
object PlayerUtils {
    /** A source whose label is the preferred one ranks above the others. */
    @JvmStatic
    fun labelRank(label: String?, preferred: String?): Int =
        if (!preferred.isNullOrBlank() && label.equals(preferred, ignoreCase = true)) 1 else 0
}
