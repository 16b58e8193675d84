// Stand-in: meta.ApiMarker is a shrunk name of the typedef meta-annotation (androidx.annotation's IntDef or
// StringDef) on SOURCE-retention annotations, its values dropped by R8. Java has no alias for an annotation,
// so this marks the same place; like those it does nothing at run time.
package meta;

public @interface ApiMarker {
}
