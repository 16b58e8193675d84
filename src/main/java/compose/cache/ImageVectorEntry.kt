/*
 * Holds a cached f_2 value together with the integer configFlags stored alongside it.
 */
package compose.cache

import graphics.draw.f_2

data class ImageVectorEntry(
    val imageVector: f_2,
    val configFlags: Int,
)
