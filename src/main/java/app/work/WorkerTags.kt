/*
 * Holds a zero DEFAULT constant; loading the object calls Logger.tagWithPrefix once.
 */
package app.work

import androidx.work.Logger

object WorkerTags {
  @JvmField
  val DEFAULT: Int = 0

  init {
    Logger.tagWithPrefix("ConstraintTrkngWrkr")
  }
}
