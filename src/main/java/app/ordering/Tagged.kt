/*
 * A memberless marker interface, annotated ApiMarker and ApiStatus.
 */
package app.ordering

import core.ApiMarker
import core.ApiStatus

@ApiMarker
@ApiStatus
interface Tagged
