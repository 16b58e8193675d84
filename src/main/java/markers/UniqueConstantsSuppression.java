/*
 * Source-only marker annotation; the annotation type itself carries a SuppressLint for
 * UniqueConstants.
 */
package markers;

import android.annotation.SuppressLint;

import compat.AnnotationMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@AnnotationMarker
public @interface UniqueConstantsSuppression {
}
