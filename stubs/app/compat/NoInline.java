// Stand-in: compat.NoInline is a shrunk name of androidx.annotation.DoNotInline. Java has no alias for an
// annotation, so this marks the same place; like DoNotInline it does nothing at run time.
package compat;

public @interface NoInline {
}
