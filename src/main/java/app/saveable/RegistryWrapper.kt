/*
 * One-argument restorers: registryWrapper turns a map, the shape that mapSaver returns, back into
 * a StateRegistryImpl, and identityWrapper passes its input through.
 */
package app.saveable

import kotlin.jvm.internal.Lambda

internal class RegistryWrapper private constructor(
    private val kind: Int,
    arity: Int,
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val map = value as Map<String, Any?>
                StateRegistryImpl(map)
            }

            else -> value
        }
    }

    companion object {
        val registryWrapper = RegistryWrapper(0, 1)
        val identityWrapper = RegistryWrapper(1, 1)
    }
}
