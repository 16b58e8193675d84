/*
 * Pairs a TmdbItem with the media type passed to favorite calls.
 */
package app.mood

import com.solbetra.app.network.TmdbItem

data class MoodPick(val item: TmdbItem, val mediaType: String)
