// Stand-in: Z.r_2 is a shrunk name of Compose's Composer.Companion; a is its Empty, the value a slot
// holds before anything is remembered in it.
package Z

object r_2 {
    @JvmField
    val a: Any = androidx.compose.runtime.Composer.Empty
}
