package app.mood

import android.support.v4.media.session.h_2
import app.api.FavoritesRepository
import app.functions.Function2
import concurrency.LaunchScope
import coroutines.Continuation
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda
import runtime.StateHolder

// Toggles the favorite flag of the picked title.
class MoodLoadContinuation(
    @JvmField val favorites: FavoritesRepository,
    @JvmField val pick: MoodPick,
    @JvmField val favoriteState: StateHolder,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {

    /**
     * This keeps the favorite state holder across suspension so that the resumed step writes to
     * it.
     */
    lateinit var spilledState: StateHolder

    /**
     * Step 1 waits on removeFavorite and step 2 waits on addFavorite. Any other nonzero value
     * throws.
     */
    @JvmField
    var step = 0

    override fun create(value: Any?, completion: Continuation?): Continuation {
        return MoodLoadContinuation(favorites, pick, favoriteState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope?, p2 as Continuation?) as MoodLoadContinuation)
            .invokeSuspend(core.Unit.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val current = step
        // The flag starts true, so a removal that returns false leaves the flag set.
        var favorite = true
        val state: StateHolder
        var outcome: Any? = result
        if (current != 0) {
            if (current != 1) {
                if (current != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                state = spilledState
                h_2.Q(outcome)
                favorite = outcome as Boolean
                state.value = favorite
                return core.Unit.INSTANCE
            }
            state = spilledState
            h_2.Q(outcome)
        } else {
            h_2.Q(outcome)
            state = favoriteState
            // The current flag decides the direction: false adds and true removes. The state must
            // hold a Boolean or the cast throws.
            val isFavorite = state.value as Boolean
            val current = pick
            if (!isFavorite) {
                val id = current.item.id
                val item = current.item
                val displayTitle = item.displayTitle
                val posterPath = item.poster_path
                val originalLanguage = item.original_language
                spilledState = state
                // Step 2 is set before the call so that a resumed add result bypasses the removal
                // handling below.
                step = 2
                val response = favorites.addFavorite(
                    null, null, current.mediaType, displayTitle, posterPath, id, originalLanguage, this
                )
                if (response === suspended) {
                    return suspended
                }
                outcome = response
                // The flag becomes exactly what addFavorite returned, so a failed add leaves it
                // false.
                favorite = outcome as Boolean
                state.value = favorite
                return core.Unit.INSTANCE
            }
            val id = current.item.id
            spilledState = state
            step = 1
            val response = favorites.removeFavorite(null, null, id, current.mediaType, this)
            if (response === suspended) {
                return suspended
            }
            outcome = response
        }
        // A successful removal clears the flag; a failed one leaves it set.
        if (outcome as Boolean) {
            favorite = false
        }
        state.value = favorite
        return core.Unit.INSTANCE
    }
}
