/*
 * Bundles several unrelated click handlers into one no-argument function, chosen by an integer
 * kind. Each branch casts four untyped slots to the types it needs, so a caller must fill the
 * slots to match the kind. The slots are read only when invoke runs, so state values are current
 * then.
 */
package app.player2

import androidx.compose.runtime.State
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.ads.LoadStartAppAd
import app.ads.UnitFunction
import app.api.FavoritesRepository
import app.mood.MoodLoadContinuation
import app.mood.MoodPick
import app.prefs.ReelPreferences
import app.reels.ReelReaction
import app.stories.StoryPlayer
import app.ui.detail.DetailScreen
import app.ui.detail.DetailUiState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.gr
import com.solbetra.app.network.ReelStory
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.ui.auth.AuthViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayerAction private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : () -> Unit {

  /**
   * Overload resolution picks this constructor whenever the last two arguments are both
   * MutableState, since it is more specific than the next one. It keeps argument order.
   */
  constructor(first: Any?, second: Any?, third: MutableState<*>, fourth: MutableState<*>, kind: Int) :
      this(kind, first, second, third, fourth)

  /**
   * Swaps the middle two: the third argument fills the fourth slot and the fourth argument fills
   * the third. If both are MutableStates, the constructor above is chosen instead and nothing is
   * swapped.
   */
  constructor(first: Any?, second: Any?, fourth: Any?, third: Any?, kind: Int) :
      this(kind, first, second, third, fourth)

  /**
   * Builds kind 9, which the else branch handles: scope first, repository second, applied state
   * third, picked-mood state fourth.
   */
  constructor(
      scope: CoroutineScope,
      moodState: MutableState<*>,
      repository: FavoritesRepository,
      appliedState: MutableState<*>
  ) : this(9, scope, repository, appliedState, moodState)

  override fun invoke() {
    when (this.kind) {
      0 -> {
        val e1 = this.first as TrackOption
        PlayerUtils.applyTrackOption(this.second as DefaultTrackSelector, this.fourth as MutableState<*>, e1)
        (this.third as MutableState<PlaybackStatus>).value = PlaybackStatus.MAIN
      }
      1 -> {
        // The reaction's ordinal picks the change. 0 clears whichever of liked or disliked is set,
        // 1 toggles liked and 2 toggles disliked. After any ordinal, the third-slot counter is
        // bumped.
        val subtitle = (this.fourth as MutableState<ReelReaction>).value.ordinal
        val sub = this.second as ReelStory
        val prefs = this.first as SharedPreferences
        when (subtitle) {
          0 -> {
            if (ReelPreferences.isDisliked(prefs, sub.id)) {
              ReelPreferences.toggleDisliked(prefs, sub.id)
            }
            if (ReelPreferences.isLiked(prefs, sub.id)) {
              ReelPreferences.toggleLiked(prefs, sub.id)
            }
          }
          1 -> {
            ReelPreferences.toggleLiked(prefs, sub.id)
          }
          2 -> {
            ReelPreferences.toggleDisliked(prefs, sub.id)
          }
        }
        (this.third as MutableIntState).intValue++
      }
      2 -> throw IllegalStateException("kind 2 is Compose UI code")
      /* stands twice: Compose UI's own Dialog side effect; reaches internal DialogWrapper.updateParameters
      2 -> {
        (this.first as d1.q_2).d(this.second as () -> Any?, this.fourth as d1.o_2, this.third as Z0.o_2)
      }
      */

      3 -> {
        // The typed code counts only while the fourth-slot flag is true. Otherwise an empty string
        // goes through, which removes any pending code.
        val code =
            if ((this.fourth as MutableState<Boolean>).value) {
              (this.third as MutableState<String>).value
            } else ""
        val context = this.first as Context
        // Referral codes are stored upper-case, letters and digits only, at most 12 characters
        val normalized = code.uppercase(Locale.ROOT).filter { it.isLetterOrDigit() }.take(12)
        // For example, " ab-12c " normalizes to "AB12C". A code made only of symbols becomes
        // blank, so the pending entry is removed rather than saved.
        val editor = context.getSharedPreferences("sfv_referral", 0).edit()
        if (normalized.isBlank()) {
          editor.remove("pending")
        } else {
          editor.putString("pending", normalized)
        }
        // apply updates the in-memory preferences at once, so the pending code can already be read
        // when submitEmail runs.
        editor.apply()
        (this.second as AuthViewModel).submitEmail()
      }
      4 -> {
        val trailerKey = (this.first as DetailUiState).details.trailerKey
        // Without a trailer key nothing happens. With one, the ad path runs only if no ad has been
        // shown, and the fourth-slot flag becomes true either way.
        if (trailerKey != null) {
          if (!DetailScreen.isAdShown(this.third as State<*>)) {
            var context = this.second as Context
            val onDone = LoadStartAppAd(context)
            val onIdle = UnitFunction
            // Unwrap the context until an Activity is found
            var activity: Activity? = null
            // Follows baseContext until it reaches an Activity or a context that is not a wrapper.
            // Because an Activity is itself a ContextWrapper, the second check is what stops the
            // walk on it. A non-wrapper that is not an Activity ends the walk with null, and then
            // the fallback handler runs directly.
            while (true) {
              if (context !is ContextWrapper) {
                activity = context as? Activity
                break
              }
              if (context is Activity) {
                activity = context
                break
              }
              context = context.baseContext
            }
            if (activity == null) {
              onDone.invoke()
            } else {
              val request = AdRequest.Builder().build()
              InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", request,
                  gr(onDone, activity, onIdle))
            }
          }
          (this.fourth as MutableState<Boolean>).value = true
        }
      }
      5 -> {
        // The path segment is "serie" for media type "tv" and "filme" for anything else, followed
        // by the id.
        val link = "https://cinehub.example/titulo/" +
            (if ((this.first as DetailUiState).mediaType == "tv") "serie" else "filme") + "/" +
            (this.second as TmdbResponse).id
        val text = "Assista \"" + (this.fourth as String) + "\" no CineHub! " + link
        try {
          val intent = Intent("android.intent.action.SEND")
          intent.type = "text/plain"
          intent.putExtra("android.intent.extra.TEXT", text)
          (this.third as Context).startActivity(Intent.createChooser(intent, "Compartilhar via"))
        } catch (_: Exception) {}
      }
      6 -> throw IllegalStateException("kind 6 is Compose animation code")
      /* stands twice: Compose animation's own InfiniteTransition.animateValue side effect; reaches internal TransitionAnimationState.updateValues
      6 -> {
        val l = this.second as easing.L_2
        // Only a pair that differs from the stored one is applied, so repeating the same pair does
        // nothing.
        if (this.first != l.a || this.fourth != l.b) {
          l.a = this.first
          l.b = this.fourth
          l.f = y.f0_2(this.third as easing.K_2, l.c, this.first, this.fourth, null)
          l.j.b.setValue(true)
          l.g = false
          l.h = true
        }

      }
      */
      // Stops playback, goes back to index 0 and bumps the third counter before playback resumes.
      7 -> {
        (this.first as ExoPlayer).stop()
        (this.second as MutableIntState).intValue = 0
        (this.third as MutableIntState).intValue++
        StoryPlayer.setPlaying(this.fourth as MutableState<Boolean>, true)
      }
      // Moves to the next item while one exists and keeps playing. Past the last item, it stops
      // playback and sets the third-slot flag. For example, with 3 items at index 2, next is 3,
      // which is not below 3, so the sequence ends.
      8 -> {
        val streams = this.second as MutableIntState
        val next = streams.intValue + 1
        val list = this.first as List<*>
        val retry = this.fourth as MutableState<Boolean>
        if (next < list.size) {
          streams.intValue = next
          StoryPlayer.setPlaying(retry, true)
        } else {
          StoryPlayer.setPlaying(retry, false)
          (this.third as MutableState<Boolean>).value = true
        }
      }
      else -> {
        // Does nothing until a mood is picked. Once one is, the mood load is launched in the given
        // scope along with the applied state.
        val mood = (this.fourth as MutableState<MoodPick?>).value
        if (mood != null) {
          val applied = this.third as MutableState<MoodPick?>
          (this.first as CoroutineScope).launch(
              block = MoodLoadContinuation(this.second as FavoritesRepository, mood, applied))
        }
      }
    }
  }
}
