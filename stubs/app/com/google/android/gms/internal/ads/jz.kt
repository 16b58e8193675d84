// Stand-in: jz is an R8-merged helper class (string building and hash-code steps) that R8 placed in a
// library package; each member hands on to the standard library.
package com.google.android.gms.internal.ads

object jz {
    /** A StringBuilder of the given capacity holding [text]; [message] names the call for null checks. */
    @JvmStatic
    fun h(capacity: Int, text: String, message: String): String {
        val result = StringBuilder(capacity).append(text).toString()
        checkNotNull(result) { message }
        return result
    }

    /** One hash-code step of a data class: ([hash] + the hash of [value]) * [multiplier]. */
    @JvmStatic
    fun f(hash: Int, value: Long, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
