package app.ui.detail

/**
 * Data class, so equality compares both entries and the watched keys.
 */
internal data class SeriesProgress(val entries: List<Any>, val watched: Set<String>)
