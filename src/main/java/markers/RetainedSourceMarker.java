/*
 * Marker annotation kept in source only; compiled classes never carry it.
 */
package markers;

import compat.AnnotationMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@AnnotationMarker
public @interface RetainedSourceMarker {
}
