/*
 * Runs one deferred action chosen by kind. The untyped fields are reinterpreted and cast on each
 * call, so a field of the wrong type throws ClassCastException. Kind 0 refreshes a LazyValue, kind
 * 1 builds a Profile for a callback, and other kinds reset two states and launch a pair-code
 * submission.
 */
package app.saveable

import androidx.compose.runtime.MutableState
import app.profile.Profile
import app.profile.ProfileScreens
import app.privivio.SubmitPairCode
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveableStateAction(
    private val kind: Int,
    private val target: Any?,
    private val key: String,
    private val titleState: Any?,
    private val subtitleState: Any?,
    private val enabledState: Any?,
    private val extraState: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val lazy = target as LazyValue
                val newRegistry = subtitleState as StateRegistry
                var changed = false

                // The registry is compared by identity and the key by equality; a change in either
                // marks the value for re-registration.
                if (lazy.registry !== newRegistry) {
                    lazy.registry = newRegistry
                    changed = true
                }
                if (lazy.key != key) {
                    lazy.key = key
                    changed = true
                }

                // saver, value and inputs are overwritten on every call, whether or not anything
                // changed.
                lazy.saver = titleState as Saver<Any, Any>?
                lazy.value = enabledState
                lazy.inputs = extraState as Array<Any?>?

                // Re-register with the new registry or key.
                if (lazy.registration != null && changed) {
                    lazy.registration!!.unregister()
                    lazy.registration = null
                    lazy.register()
                }
            }

            1 -> {
                val defaultIndex = ProfileScreens.defaultIndex
                val value = (titleState as MutableState<*>).value as String
                // A blank title such as "  " falls back to "Perfil"; avatar and pin hash are used
                // as they are.
                val name = if (value.isBlank()) "Perfil" else value
                val avatar = (subtitleState as MutableState<*>).value as String
                val kids = (enabledState as MutableState<*>).value as Boolean
                val pinHash = (extraState as MutableState<*>).value as String
                val profile = Profile(key, name, avatar, kids, pinHash)
                (target as (Profile) -> Unit).invoke(profile)
            }

            else -> {
                (titleState as MutableState<Boolean>).value = true
                (subtitleState as MutableState<String?>).value = null
                // titleState is set to true and subtitleState is cleared before the launch below,
                // so both change within this call, before SubmitPairCode runs.
                val errorState = subtitleState
                val pairId = enabledState as MutableState<*>
                val pinState = titleState
                val loading = extraState as MutableState<*>
                val submit = SubmitPairCode(key, pairId, pinState, loading, errorState, null)
                (target as CoroutineScope).launch(block = submit)
            }
        }
        return Unit
    }
}
