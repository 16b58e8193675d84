package app.random

import util.Holder
import java.util.Random

/**
 * A [RandomBase] that takes its [Random] from [randomHolder].
 */
class RandomSource : RandomBase() {
    val randomHolder = Holder(2)

    /**
     * Throws ClassCastException unless randomHolder currently holds a Random.
     */
    override val random: Random
        get() = randomHolder.get() as Random
}
