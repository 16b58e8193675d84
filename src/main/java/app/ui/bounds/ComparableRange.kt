/*
 * Subtype of RangeBounds that declares no members of its own.
 */
package app.ui.bounds

interface ComparableRange<T : Comparable<T>> : RangeBounds<T>
