/*
 * Pairs a label and an optional language with a track's TrackGroup position.
 */
package app.player2

import androidx.media3.common.TrackGroup

data class TrackOption(
    val label: String,
    val group: TrackGroup,
    val trackIndex: Int,
    val language: String?,
)
