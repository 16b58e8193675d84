/*
 * An empty Tree marker interface with a nested Leaf subtype.
 */
package app.ordering

import core.ApiMarker
import core.ApiStatus

@ApiMarker
@ApiStatus
interface Tree {
    @ApiMarker
    @ApiStatus
    interface Leaf : Tree
}
