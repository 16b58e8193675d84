/*
 * Declares a start and stop pair, carrying the c0_2 annotation.
 */
package app.callbacks2

import Z.c0_2

@c0_2
interface Handler2 {
    fun start()

    fun stop()
}
