package reels.player

import com.solbetra.app.network.ReelStory

/** What the reels feed shows: nothing yet, loading, an error message, or the stories. */
sealed interface ReelsState

object EmptyReelsState : ReelsState

object ReelsLoading : ReelsState

data class ErrorState(val message: String) : ReelsState

data class StoriesLoaded(val stories: List<ReelStory>) : ReelsState
