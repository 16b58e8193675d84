// Stand-in: nullness.NotNull is a shrunk name of androidx.annotation.NonNull. Java has no alias for an
// annotation, so this marks the same place; like NonNull it does nothing at run time.
package nullness;

public @interface NotNull {
}
