/*
 * Source-only marker annotation; none of it reaches compiled class files.
 */
package markers;

import compat.AnnotationMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@AnnotationMarker
public @interface InternalMarker {
}
