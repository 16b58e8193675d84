// Stand-in: the shrunk string helper that joins a number and a suffix ("720" + "p").
package androidx.appcompat.view.menu

object e_2 {
    fun j(number: Int, suffix: String): String = number.toString() + suffix

    /**
     * s: the part of compose's Updater.set that the shrinker lifted out for a node's composite key
     * hash: remember the new hash and apply it to the node (the caller checks that it is new).
     */
    @Suppress("UNCHECKED_CAST")
    fun s(hash: Int, composer: androidx.compose.runtime.Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block as Any?.(Int) -> Unit)
    }
}
