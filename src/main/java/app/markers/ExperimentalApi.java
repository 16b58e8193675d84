/*
 * Source-retained marker annotation that is itself annotated with ApiMarker.
 */
package app.markers;

import meta.ApiMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@ApiMarker
public @interface ExperimentalApi {
}
