/*
 * Contract for rendering composable content under a key and later disposing of it by that key.
 */
package app.saveable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

interface ContentRenderer {
    fun render(key: Any, content: ComposableLambda, composer: Composer, changed: Int)
    fun dispose(key: Any)
}
