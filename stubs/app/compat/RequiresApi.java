// Stand-in: compat.RequiresApi is a shrunk name of androidx.annotation.RequiresApi, its API level dropped by
// R8. Java has no alias for an annotation, so this marks the same place; it does nothing at run time.
package compat;

public @interface RequiresApi {
}
