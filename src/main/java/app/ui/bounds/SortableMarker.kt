/*
 * Empty generic interface; T must be comparable to itself.
 */
package app.ui.bounds

interface SortableMarker<T : Comparable<T>>
