/*
 * A one-argument function whose branch picks the direction. Branch 0 clamps the input to manager's
 * min..max and then encodes it; any other branch decodes first and clamps the decoded output.
 */
package app.color

import kotlin.jvm.internal.Lambda

class ConversionLambda(@JvmField val manager: RgbSpace, @JvmField val branch: Int) : Lambda(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {

        when (branch) {

            0 -> {
                val value = (p1 as Number).toDouble()
                return manager.encode.transfer(
                    value.coerceIn(manager.min, manager.max)
                )
            }

            else -> {
                val value = (p1 as Number).toDouble()
                return manager.decode.transfer(
                    value
                ).coerceIn(manager.min, manager.max)
            }
        }
    }
}
