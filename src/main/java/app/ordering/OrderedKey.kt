/*
 * A Tagged type that can be ordered against any other OrderedKey.
 */
package app.ordering

import core.ApiMarker
import core.ApiStatus

@ApiMarker
@ApiStatus
interface OrderedKey : Tagged, Comparable<OrderedKey>
