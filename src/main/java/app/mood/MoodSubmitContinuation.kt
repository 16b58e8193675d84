/*
 * An arity-2 suspend lambda refreshes mood-recommendation state in two suspending steps. With no
 * WeatherReport it changes nothing. Otherwise it resets the loading, empty, pick and favorite
 * holders and awaits pickFor. It then publishes the pick and the empty flag and, when a pick
 * exists, awaits isFavorite to fill favoriteState.
 */
package app.mood

import android.support.v4.media.session.h_2
import app.api.FavoritesRepository
import app.api.isFavorite
import app.functions.Function2
import core.Failure
import coroutines.Continuation
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda
import runtime.StateHolder
import kotlinx.coroutines.CoroutineScope

// Picks a title for the selected mood, then looks up whether it is already a favorite.
class MoodSubmitContinuation(
    @JvmField val option: Boolean,
    @JvmField val reportState: StateHolder,
    @JvmField val loadingState: StateHolder,
    @JvmField val emptyState: StateHolder,
    @JvmField val pickState: StateHolder,
    @JvmField val favoriteState: StateHolder,
    @JvmField val favorites: FavoritesRepository,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 on the first run, 1 while awaiting pickFor, 2 while awaiting isFavorite; any other value
     * throws.
     */
    @JvmField
    var step = 0

    /**
     * Holds the CoroutineScope from create until step 1, then the favorite StateHolder from step 2
     * on, so a resume can read it back.
     */
    @JvmField
    var spilled: Any? = null

    /**
     * Copies every captured holder and the repository into a fresh instance, so each start has its
     * own step and spilled slot.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        val copy = MoodSubmitContinuation(
            option, reportState, loadingState, emptyState, pickState, favoriteState, favorites, completion
        )
        copy.spilled = value
        return copy
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation?) as MoodSubmitContinuation)
            .invokeSuspend(core.Unit.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val current = step
        val done = core.Unit.INSTANCE
        var favoriteHolder = favoriteState
        var outcome: Any? = result
        var failure: Throwable? = null
        var resumedFromLookup = false
        if (current != 0) {
            if (current != 1) {
                if (current != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                favoriteHolder = spilled as StateHolder
                try {
                    h_2.Q(outcome)
                } catch (e: Throwable) {
                    failure = e
                }
                resumedFromLookup = true
            } else {
                h_2.Q(outcome)
            }
        } else {
            h_2.Q(outcome)
            val scope = spilled as CoroutineScope?
            val report = reportState.value as WeatherReport? ?: return done
            loadingState.value = true
            emptyState.value = false
            pickState.value = null
            favoriteHolder.value = false
            spilled = scope
            step = 1
            outcome = RecommendationRepository.INSTANCE.pickFor(report, option, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        // This block runs on step 0 after pickFor returned directly and on a step-1 resume; a
        // step-2 resume skips to the favorite result.
        if (!resumedFromLookup) {
            val pick = outcome as MoodPick?
            pickState.value = pick
            // For example, a null pick sets empty to true, stops loading and returns without a
            // favorite lookup.
            emptyState.value = pick == null
            loadingState.value = false
            if (pick == null) {
                return done
            }
            try {
                val id = pick.item.id
                val mediaType = pick.mediaType
                spilled = favoriteHolder
                step = 2
                outcome = favorites.isFavorite(null, null, id, mediaType, this)
                if (outcome === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Any exception from the lookup or its resume, or a non-Boolean outcome, goes to h_2.n
        // instead of the Boolean cast.
        val favorite: Any? = if (failure == null) {
            try {
                outcome as Boolean
            } catch (e: Throwable) {
                h_2.n(e)
            }
        } else {
            h_2.n(failure)
        }
        // A failed lookup counts as "not a favorite".
        favoriteHolder.value = if (favorite is Failure) false else favorite
        return done
    }
}
