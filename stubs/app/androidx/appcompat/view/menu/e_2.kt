// Stand-in: the shrunk string helper that joins a number and a suffix ("720" + "p").
package androidx.appcompat.view.menu

object e_2 {
    fun j(number: Int, suffix: String): String = number.toString() + suffix
}
