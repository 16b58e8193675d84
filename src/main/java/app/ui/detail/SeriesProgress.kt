/*
 * Pairs a list of watch progress entries with a set of watched strings.
 */
package app.ui.detail

import com.solbetra.app.network.WatchProgressEntry

internal data class SeriesProgress(val entries: List<WatchProgressEntry>, val watched: Set<String>)
