/*
 * Returns loaded/total clamped to 0..1, or 0 when total is zero.
 */
package app.download.ui

fun progressFraction(
    loaded: Long,
    total: Long,
): Float = if (total == 0L) 0f else (loaded.toFloat() / total).coerceIn(0f, 1f)
