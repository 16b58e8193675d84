/*
 * A zero-argument callback whose action code picks one fixed write to a shared state: set false,
 * set true, set null or invert a Boolean. Codes 15 and 16 cycle a number instead, and code 10 may
 * clear DeepLinkHandler.pairState. Codes outside 0 to 28 set false.
 */
package app.navigation

import Z.C0_2
import app.privivio.DeepLinkHandler
import kotlin.jvm.internal.Lambda

class StateSetterAction(
    val state: C0_2<Any?>,
    val action: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> state.value = false
            1 -> state.value = true
            2 -> state.value = true
            3 -> state.value = true
            4 -> state.value = false
            5 -> state.value = false
            6 -> state.value = false
            7 -> state.value = true
            // The toggle codes (8, 12, 17, 20, 28) and code 10 need the state to hold a Boolean,
            // and any other value makes the cast throw.
            8 -> state.value = !(state.value as Boolean)
            9 -> state.value = null
            // The pairing dialog's dismissal: the pending pair id goes unless the pair went through.
            10 -> if (!(state.value as Boolean)) {
                DeepLinkHandler.pairState.value = null
            }
            11 -> state.value = true
            12 -> state.value = !(state.value as Boolean)
            13 -> state.value = true
            14 -> state.value = null
            // This cycles between -1 and 0: 0 becomes -1, -1 becomes 0, and 1 becomes -1.
            15 -> state.value = if ((state.value as Number).toInt() != -1) -1 else 0
            // This mirrors code 15: 0 becomes 1, 1 becomes 0, and -1 becomes 1.
            16 -> state.value = if ((state.value as Number).toInt() != 1) 1 else 0
            17 -> state.value = !(state.value as Boolean)
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = !(state.value as Boolean)
            21 -> state.value = null
            22 -> state.value = true
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = null
            28 -> state.value = !(state.value as Boolean)
            else -> state.value = false
        }
    }
}
