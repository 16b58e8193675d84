/*
 * Marker annotation with SOURCE retention, tagged ApiMarker; it is absent from class files.
 */
package app.markers;

import meta.ApiMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@ApiMarker
public @interface InternalApi {
}
