/*
 * A zero-argument callback that writes the captured lock info, possibly null, into the given
 * state; every kind performs this same assignment.
 */
package app.navigation

import Z.C0_2
import app.api.DeviceLockInfo
import kotlin.jvm.internal.Lambda

class AssignStateAction(
    val value: DeviceLockInfo?,
    val state: C0_2<DeviceLockInfo?>,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = value
            else -> state.value = value
        }
    }
}
