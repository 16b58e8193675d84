/*
 * Converts an Original into its Saveable form within a SaverScope, or returns null.
 */
package app.saveable

internal interface Saver<Original, Saveable : Any> {
    fun save(scope: SaverScope, value: Original): Saveable?
}
