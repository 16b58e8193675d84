// Stand-in: core.ApiStatus is a shrunk name of kotlin.WasExperimental, its marker class dropped by R8.
// WasExperimental needs one, so it can't be aliased here; like it, this does nothing at run time.
package core

@Retention(AnnotationRetention.BINARY)
annotation class ApiStatus
