// Stand-in: nullness.MaybeNull is a shrunk name of androidx.annotation.Nullable. Java has no alias for an
// annotation, so this marks the same place; like Nullable it does nothing at run time.
package nullness;

public @interface MaybeNull {
}
