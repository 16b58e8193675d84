/*
 * A Media3 player listener that writes player events into shared state holders. It clears
 * playbackState when the player becomes ready, and it stores each error and counts it. On every
 * track change it rebuilds three lists: subtitle options, audio options and de-duplicated video
 * quality options. It then marks the tracks as loaded.
 */
package app.player2

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import app.callbacks.SortComparator
import java.util.ArrayList
import java.util.HashSet

class TrackListener(val playbackError: Z.C0_2<Any?>,
                    val errorCount: Z.C0_2<Any?>,
                    val playbackState: Z.C0_2<Any?>,
                    val selectedAudioLanguage: Z.C0_2<Any?>,
                    val trackList: Z.C0_2<Any?>,
                    val audioTracks: Z.C0_2<Any?>,
                    val qualityTracks: Z.C0_2<Any?>,
                    val tracksLoaded: Z.C0_2<Any?>) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // 3 is Player.STATE_READY; other states leave playbackState unchanged.
        if (state == 3) {
            PlayerUtils.setIntState(this.playbackState, 0)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        this.playbackError.value = error
        // errorCount must already hold a Number, or this cast throws.
        this.errorCount.value = (this.errorCount.value as Number).toInt() + 1
    }

    override fun onTracksChanged(tracks: Tracks) {
        val arrayList = ArrayList<TrackOption>()
        val arrayList2 = ArrayList<TrackOption>()
        val arrayList3 = ArrayList<TrackOption>()
        // Group types follow Media3's C constants: 1 audio, 2 video, 3 text. Other types are
        // skipped.
        for (group in tracks.groups) {
            val type = group.type
            if (type != 1) {
                if (type == 2) {
                    val trackCount = group.length
                    for (i in 0 until trackCount) {
                        val format = group.getTrackFormat(i)
                        val height = format.height
                        // Video formats without a known positive height get no quality option.
                        if (height > 0) {
                            arrayList2.add(TrackOption(androidx.appcompat.view.menu.e_2.j(height, "p"),
                                group.mediaTrackGroup,
                                i,
                                null))
                        }
                    }
                } else if (type == 3) {
                    val trackCount = group.length
                    for (i in 0 until trackCount) {
                        val format = group.getTrackFormat(i)
                        // Text tracks keep their language on the option. Audio options below pass
                        // null instead.
                        arrayList.add(TrackOption(PlayerUtils.trackLabel(i, format.label, format.language), group.mediaTrackGroup, i, format.language))
                    }
                }
            } else {
                val trackCount = group.length
                for (i in 0 until trackCount) {
                    val format = group.getTrackFormat(i)
                    // If several audio tracks are selected across groups, the last one read sets
                    // the language.
                    if (group.isTrackSelected(i)) {
                        this.selectedAudioLanguage.value = format.language
                    }
                    arrayList3.add(TrackOption(PlayerUtils.trackLabel(i, format.label, format.language), group.mediaTrackGroup, i, null))
                }
            }
        }
        this.trackList.value = arrayList
        // With zero or one audio track, an empty list is published instead.
        val audioOptions: List<TrackOption> = if (arrayList3.size <= 1) {
            emptyList()
        } else {
            arrayList3
        }
        this.audioTracks.value = audioOptions
        val seenLabels = HashSet<String>()
        val uniqueTracks = ArrayList<TrackOption>()
        // Duplicate labels keep the first track seen. For example, two 720 p formats in different
        // groups yield one "720p" entry.
        for (next in arrayList2) {
            if (seenLabels.add(next.label)) {
                uniqueTracks.add(next)
            }
        }
        // The ordering is whatever SortComparator(1) defines.
        this.qualityTracks.value = uniqueTracks.sortedWith(SortComparator(1))
        // Set last, after all three lists have been published.
        this.tracksLoaded.value = true
    }
}
