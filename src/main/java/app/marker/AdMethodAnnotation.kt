/*
 * Marker for functions, stored in class files but not visible to reflection.
 */
package app.marker

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
annotation class AdMethodAnnotation
