/*
 * Collects AutoCloseable resources for a view model: keyed ones in an insertion-ordered map and
 * unkeyed ones in an insertion-ordered set. Additions to both collections happen under lock, while
 * the volatile isCleared flag is read without it. When that flag is true, a new closeable is
 * closed at once instead of being stored.
 */
package viewmodel.lifecycle

import s4.I_2

class ViewModelCloseables() {
    @JvmField
    @Volatile
    var isCleared: Boolean = false
    @JvmField
    val lock = LockObject()
    @JvmField
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    @JvmField
    val closeables = LinkedHashSet<AutoCloseable>()

    /**
     * The scope's context is wrapped so that closing this entry runs CloseableCoroutineScope.close
     * on it. A later addCloseable with the same fixed key replaces and closes this entry.
     */
    constructor(viewModelScope: I_2) : this() {
        addCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            CloseableCoroutineScope(viewModelScope.coroutineContext)
        )
    }

    /**
     * These go straight into the set without the lock or the cleared check, as the object is still
     * under construction.
     */
    constructor(vararg closeables: AutoCloseable) : this() {
        this.closeables.addAll(closeables)
    }

    constructor(
        viewModelScope: I_2,
        vararg closeables: AutoCloseable
    ) : this(viewModelScope) {
        this.closeables.addAll(closeables)
    }

    fun addCloseable(key: String, closeable: AutoCloseable) {
        // Once cleared, anything added is closed right away
        if (isCleared) {
            closeQuietly(closeable)
            return
        }
        val oldCloseable: AutoCloseable?
        synchronized(lock) {
            // put returns the value previously held under this key, and that value is closed after
            // the lock is released. Example: adding A and then B under "k" keeps B and closes A.
            oldCloseable = keyedCloseables.put(key, closeable)
        }
        closeQuietly(oldCloseable)
    }

    fun addCloseable(closeable: AutoCloseable) {
        // Once cleared, anything added is closed right away
        if (isCleared) {
            closeQuietly(closeable)
            return
        }
        // Because the set ignores duplicates, adding the same closeable twice stores it once.
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        /**
         * Closes the given closeable, if any, and rethrows a failure as a RuntimeException.
         */
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null closeable does nothing; any Exception thrown by close is wrapped and rethrown
            // as a RuntimeException.
            try {
                closeable?.close()
            } catch (e: java.lang.Exception) {
                throw java.lang.RuntimeException(e)
            }
        }
    }
}
