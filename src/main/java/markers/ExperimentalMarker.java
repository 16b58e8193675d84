/*
 * Marker annotation retained only in source; compilation discards it.
 */
package markers;

import compat.AnnotationMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@AnnotationMarker
public @interface ExperimentalMarker {
}
