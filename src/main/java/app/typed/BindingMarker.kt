/*
 * Declares a generic interface over T and D with no members of its own.
 */
package app.typed

import R3.D_2

@D_2
interface BindingMarker<T, D>
