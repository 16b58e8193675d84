/*
 * Flattens text onto one line by replacing each newline with a space.
 */
package app.ui.screens

object NewlineToSpaceLambda {
    val newlineToSpace: (String) -> String = { text ->
        text.replace('\n', ' ')
    }
}
