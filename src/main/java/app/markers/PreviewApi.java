/*
 * ApiMarker-tagged annotation kept only in source, not in class files.
 */
package app.markers;

import meta.ApiMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@ApiMarker
public @interface PreviewApi {
}
