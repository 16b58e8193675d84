// Stand-in: Z.c0_2 is a shrunk name of one of compose-runtime's marker annotations on interfaces; which
// one its three uses don't tell. Like those, it marks a declaration and does nothing at run time.
package Z

@Retention(AnnotationRetention.BINARY)
annotation class c0_2
