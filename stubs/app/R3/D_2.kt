// Stand-in: R3.D_2 is a shrunk name of kotlin.SinceKotlin, its version dropped by R8. SinceKotlin needs a
// version, so it can't be aliased here; like it, this marks a declaration and does nothing at run time.
package R3

@Retention(AnnotationRetention.BINARY)
annotation class D_2
