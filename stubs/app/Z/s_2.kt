// Stand-in: Z.s_2 is a shrunk name of Compose's androidx.compose.runtime.Composer.
package Z

typealias s_2 = androidx.compose.runtime.Composer
