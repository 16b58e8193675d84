/*
 * Marker annotation kept in source only and tagged ApiMarker.
 */
package app.markers;

import meta.ApiMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@ApiMarker
public @interface BetaApi {
}
