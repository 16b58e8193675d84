// Stand-in: runtime.ComposerConstants is an invented name for compose-runtime's Composer.Companion;
// EMPTY is Composer.Empty, what rememberedValue answers where nothing is remembered yet.
package runtime

object ComposerConstants {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}
