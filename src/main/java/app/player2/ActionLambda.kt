/*
 * Packs a kind number and up to five captured values into one no-argument function, so one class
 * serves several screens. The secondary constructors set the kind and decide which argument goes
 * into which slot, so a caller's argument order is not always the slot order. invoke switches on
 * kind, casts the slots it needs and acts by writing Compose states or calling the callbacks it
 * was given.
 */
package app.player2

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.live.LiveStreamScreen
import com.solbetra.app.network.TitleComment
import app.profile.Profile
import app.profile.ProfileStore
import app.ui.detail.CommentAction
import app.ui.detail.CommentLikes
import kotlin.jvm.internal.Lambda

/**
 * No-argument lambda shared by several call sites; [kind] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds kind 5, the live screen reload, with the arguments kept in slot order.
     */
    constructor(
        pageState: MutableIntState,
        refreshing: MutableState<*>,
        selection: MutableState<*>,
        loading: MutableState<*>,
        reloadCounter: MutableIntState
    ) : this(5, pageState, refreshing, selection, loading, reloadCounter)

    /**
     * Builds kind 4. The comment goes to first and the report callback to third.
     */
    constructor(
        onReport: Function2<*, *, *>,
        comment: TitleComment,
        context: Context,
        reportedIds: MutableState<*>,
        preferences: SharedPreferences
    ) : this(4, comment, reportedIds, onReport, context, preferences)

    /**
     * Takes the kind last, and its second and third arguments land in the third and second slots.
     */
    constructor(first: Any?, third: Any?, second: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth)

    /**
     * Builds kind 3, with onSelect in first, editMode in second and the profile in third.
     */
    constructor(
        profile: Profile,
        onSelect: Function1<*, *>,
        editMode: MutableState<*>,
        editingProfile: MutableState<*>,
        pinProfile: MutableState<*>
    ) : this(3, onSelect, editMode, profile, editingProfile, pinProfile)

    /**
     * Each branch returns Unit, and a slot holding the wrong type throws ClassCastException at its
     * cast.
     */
    override fun invoke(): Any? = when (kind) {
        // Positions are sent only while the drag flag is set, and the flag is cleared in either
        // case.
        0 -> {
            // End of a seek bar drag: seek to the chosen position.
            val dragging = second as MutableState<Boolean>
            if (dragging.value) {
                val progress: MutableFloatState = fourth as MutableFloatState
                val fraction = progress.floatValue
                val duration = fifth as State<Long>
                (first as Function1<Any?, Any?>).invoke((fraction * PlayerControls.durationMs(duration)).toLong())
                // This value is recomputed from the raw duration, while first was given one
                // derived through PlayerControls.durationMs. With fraction 0.25 and 200000 ms, it
                // is 50000. The false flag marks the drag as ended, where UiActionLambda kind 0
                // sends true.
                val positionMs = (progress.floatValue * (duration.value as Number).toLong()).toLong()
                (third as Function2<Any?, Any?, Any?>).invoke(false, positionMs)
            }
            dragging.value = false
            Unit
        }
        1 -> {
            val option = first as SleepTimerOption
            (second as MutableState<Any?>).value = option
            // The end time is an elapsedRealtime instant, so wall-clock changes do not shift it.
            // For example, 15 minutes at 1000000 gives 1900000, and zero or fewer minutes stores
            // 0.
            val endAtMs = if (option.minutes > 0) {
                val now = SystemClock.elapsedRealtime()
                option.minutes * 60000L + now
            } else {
                0L
            }
            (fourth as MutableState<Any?>).value = endAtMs
            (fifth as MutableState<Any?>).value = PlayerMenuPage.MAIN
            if (option != SleepTimerOption.OFF) {
                Toast.makeText(third as Context, "Timer: " + option.label, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        // stands twice: compose-ui's own Popup update effect; reaches internal PopupLayout (d1.s_2)
        2 -> throw IllegalStateException("kind 2 is compose-ui code")
        /*
        2 -> {
            (first as d1.s_2).k(third as Function0<Unit>, second as d1.x_2, fourth as String, fifth as Z0.o_2)
            Unit
        }
        */
        3 -> {
            // In edit mode, a tap opens the profile for editing instead of switching to it.
            val editing = (second as MutableState<Boolean>).value
            val profile = third as Profile
            if (editing) {
                (fourth as MutableState<Any?>).value = profile
            } else {
                val pin = profile.pinHash
                if (pin != null && !pin.isBlank()) {
                    // A PIN is set, so ask for it before switching.
                    (fifth as MutableState<Any?>).value = profile
                } else {
                    ProfileStore.setActiveProfile(profile)
                    (first as Function1<Any?, Any?>).invoke(profile)
                }
            }
            Unit
        }
        4 -> {
            val comment = first as TitleComment
            (third as Function2<Any?, Any?, Any?>).invoke(comment.id, CommentAction.REPORT)
            CommentLikes.toggleLike(second as MutableState<Any?>, fifth as SharedPreferences, comment.id)
            Toast.makeText(fourth as Context, "Obrigado! Vamos analisar este comentário.", Toast.LENGTH_SHORT).show()
            Unit
        }
        // The page is reset to 0, refreshing and loading are turned on and the selection is
        // cleared. The counter goes up by one, so anything keyed on it runs again.
        5 -> {
            (first as MutableIntState).intValue = 0
            LiveStreamScreen.setRefreshing(second as MutableState<*>, true)
            (third as MutableState<Any?>).value = null
            LiveStreamScreen.setLoading(fourth as MutableState<*>, true)
            val counter = fifth as MutableIntState
            counter.intValue = counter.intValue + 1
            Unit
        }
        else -> {
            (first as MutableIntState).intValue = 0
            (third as MutableIntState).intValue = 0
            // This branch serves every kind outside 0 to 5. Unlike kind 5, it also zeroes third
            // and never touches the loading flag.
            LiveStreamScreen.setRefreshing(second as MutableState<*>, true)
            (fourth as MutableState<Any?>).value = null
            val counter = fifth as MutableIntState
            counter.intValue = counter.intValue + 1
            Unit
        }
    }
}
