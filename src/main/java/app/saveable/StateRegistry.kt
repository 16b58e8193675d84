/*
 * Registry contract: providers register under keys, performSave collects their values, and
 * consumeRestored returns restored ones.
 */
package app.saveable

interface StateRegistry {
    fun isSaveable(value: Any): Boolean
    fun performSave(): Map<String, Any?>
    fun consumeRestored(key: String): Any?
    fun registerProvider(key: String, provider: () -> Any?): Registration

    interface Registration {
        fun unregister()
    }
}
