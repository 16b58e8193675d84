/*
 * Builds one matrix that maps linear RGB in the source space to linear RGB in the target space,
 * and applies it to each color. toColor linearizes each channel with the source transfer,
 * multiplies by that matrix, re-encodes with the target transfer and packs the result with the
 * target space. When the white points differ, each side that is not already at the connection
 * white point is first adapted through bradford.matrix.
 */
package app.color

import graphics.ColorFactory

/**
 * Converts colors from a source RGB space to a target RGB space, adapting
 * between their white points when they differ.
 */
class ChromaticAdaptation(
        @JvmField val source: RgbSpace,
        @JvmField val target: RgbSpace,
        method: Int
) : ColorModel(
        target,
        source,
        target,
        null
) {
    /**
     * Source-to-target matrix, fixed once init finishes and read by every toColor call.
     */
    @JvmField
    val adaptation: FloatArray

    init {
        val srcWhitePoint = source.whitePoint
        val dstWhitePoint = target.whitePoint

        var srcTransform = source.toXyz
        var dstTransform = target.fromXyz

        // With equal white points the matrix is simply the target's fromXyz times the source's
        // toXyz, and method is ignored.
        if (isSame(srcWhitePoint, dstWhitePoint)) {
            // Fast path: we don't need to adapt anything
            adaptation = multiply(dstTransform, srcTransform)
        } else {
            // Slow path: adapt each side that is not at the connection white point
            val src = srcWhitePoint.xyz()
            val dst = target.whitePoint.xyz()

            val c = connectionWhite
            val isSrcC = isSame(srcWhitePoint, c)

            val connection = connectionXyz

            val chromaticAdaptation = bradford.matrix

            // The source side is adapted from its own white point to the connection white.
            // adaptationMatrix receives a 3-element copy of connectionXyz rather than the shared
            // array.
            if (!isSrcC) {
                srcTransform = multiply(
                        adaptationMatrix(
                                chromaticAdaptation,
                                src,
                                connection.copyOf(3)
                        ),
                        srcTransform
                )
            }

            // The target's toXyz is adapted to the connection white and then inverted, so
            // dstTransform goes from connection-adapted XYZ back to target RGB and replaces
            // target.fromXyz.
            if (!isSame(target.whitePoint, c)) {
                dstTransform = invert(
                        multiply(
                                adaptationMatrix(
                                        chromaticAdaptation,
                                        dst,
                                        connection.copyOf(3)
                                ),
                                target.toXyz
                        )
                )
            }

            // Method 3 additionally scales by the ratio of the two white points
            adaptation = multiply(
                    dstTransform,
                    if (method == 3) {
                        // Example: source white (0.96, 1.0, 0.82) and target white (0.95, 1.0,
                        // 1.09) give ratios of about (1.011, 1.0, 0.752). Any method other than 3
                        // takes the else branch.
                        scale(
                                floatArrayOf(
                                        src[0] / dst[0],
                                        src[1] / dst[1],
                                        src[2] / dst[2]
                                ),
                                srcTransform
                        )
                    } else {
                        srcTransform
                    }
            )
        }
    }

    /**
     * Although named x, y and z, the projected values are already target linear RGB, because
     * adaptation ends in target space. Alpha passes through unchanged.
     */
    override fun toColor(r: Float, g: Float, b: Float, alpha: Float): Long {
        return source.toLinear.transfer(r.toDouble()).toFloat().let { lr ->
            source.toLinear.transfer(g.toDouble()).toFloat().let { lg ->
                source.toLinear.transfer(b.toDouble()).toFloat().let { lb ->
                    adaptation.projectX(lr, lg, lb).let { x ->
                        adaptation.projectY(lr, lg, lb).let { y ->
                            adaptation.projectZ(lr, lg, lb).let { z ->
                                target.fromLinear.transfer(x.toDouble()).toFloat().let { r1 ->
                                    target.fromLinear.transfer(y.toDouble()).toFloat().let { g1 ->
                                        target.fromLinear.transfer(z.toDouble()).toFloat().let {  b1 ->
                                            ColorFactory.pack(r1, g1, b1, alpha, target)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
