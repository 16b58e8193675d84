/*
 * Shared zero-argument function object whose invoke always returns null.
 */
package app.callbacks2

import app.functions.NoArgFunction
import kotlin.jvm.internal.Lambda

object NullFunction : Lambda<Nothing?>(0), NoArgFunction<Nothing?> {
  override fun invoke(): Nothing? = null
}
