/*
 * Two-argument savers: mapSaver flattens a StateRegistryImpl into a map of saved values, and
 * valueSaver returns the value unchanged.
 */
package app.saveable

import kotlin.jvm.internal.Lambda

internal class RegistrySaver private constructor(
    private val kind: Int,
    arity: Int,
) : Lambda<Any?>(arity), Function2<SaverScope, Any?, Any?> {

    override fun invoke(scope: SaverScope, value: Any?): Any? {
        when (kind) {
            0 -> {
                val registry = value as StateRegistryImpl
                // Starting from a copy means keys with no active entry keep their earlier values,
                // and the registry's own map is left unchanged.
                val map = LinkedHashMap(registry.map)

                for (entry in registry.entries.values) {
                    if (entry.active) {
                        val saved = entry.provider.performSave()
                        val key = entry.key
                        // For example, an active entry "a" whose save is empty drops "a". If that
                        // leaves the map empty, null is returned instead of an empty map.
                        if (saved.isEmpty()) {
                            map.remove(key)
                        } else {
                            map[key] = saved
                        }
                    }
                }

                return if (map.isEmpty()) null else map
            }

            else -> return value
        }
    }

    companion object {
        val mapSaver = RegistrySaver(0, 2)
        val valueSaver = RegistrySaver(1, 2)
    }
}
