/*
 * Exposes optional start and end values as floats, either of which may be null.
 */
package app.ui.bounds

interface RangeBounds<T : Comparable<T>> {

    fun getStartValue(): Float?

    fun getEndValue(): Float?
}
