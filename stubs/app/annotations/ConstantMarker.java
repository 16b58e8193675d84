// Stand-in: annotations.ConstantMarker is a shrunk name of androidx.annotation.NonNull on a constant. Java has
// no alias for an annotation, so this marks the same place; like NonNull it does nothing at run time.
package annotations;

public @interface ConstantMarker {
}
