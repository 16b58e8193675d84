// Stand-in: compat.AnnotationMarker is a shrunk name of the typedef meta-annotation (androidx.annotation's
// IntDef) on SOURCE-retention annotations, its values dropped by R8. Java has no alias for an annotation,
// so this marks the same place; like IntDef it does nothing at run time.
package compat;

public @interface AnnotationMarker {
}
