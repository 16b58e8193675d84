/*
 * Source-only marker annotation, itself carrying the ApiMarker annotation.
 */
package app.markers;

import meta.ApiMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@ApiMarker
public @interface RestrictedApi {
}
