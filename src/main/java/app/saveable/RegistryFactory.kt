/*
 * Zero-argument factories: newRegistry returns a new StateRegistryImpl over an empty LinkedHashMap
 * on each call, and nullRegistry always returns null.
 */
package app.saveable

import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

internal class RegistryFactory private constructor(
    private val kind: Int,
    arity: Int,
) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> StateRegistryImpl(LinkedHashMap())
            else -> null
        }
    }

    companion object {
        val newRegistry = RegistryFactory(0, 0)
        val nullRegistry = RegistryFactory(1, 0)
    }
}
