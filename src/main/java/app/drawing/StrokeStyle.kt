/*
 * Holds the width, miter, cap and join used to stroke a path, as a DrawStyle with value semantics:
 * two styles are equal when width and miter match exactly and cap and join match through the
 * StrokeValues comparisons, and toString prints readable cap and join names.
 */
package app.drawing

import androidx.privacysandbox.ads.adservices.java.internal.a_2
import com.google.android.gms.internal.ads.jz
import graphics.PathEffect
import graphics.StrokeValues

/**
 * Stroke parameters to draw a path with.
 *
 * @param width stroke width
 * @param miter miter value
 * @param cap stroke end cap
 * @param join line segments join
 */
class StrokeStyle(val width: Float, val miter: Float = 4f, val cap: Int = 0, val join: Int = 0) :
	DrawStyle() {
	
	val pathEffect: PathEffect? = null
	
	/**
	 * Cap and join are compared through StrokeValues helpers rather than with ==, so equality
	 * follows what those helpers treat as the same value.
	 */
	override fun equals(other: Any?): Boolean =
		this === other || (other is StrokeStyle && width == other.width && miter == other.miter && StrokeValues.capEquals(cap, other.cap) && StrokeValues.joinEquals(join, other.join) && pathEffect == other.pathEffect)
	
	override fun hashCode(): Int {
		var result = width.hashCode() * 31
		result = jz.b(miter, result, 31)
		result = a_2.a(cap, result, 31)
		result = a_2.a(join, result, 31)
		return result + (pathEffect?.hashCode() ?: 0)
	}
	
	/**
	 * Codes 0, 1 and 2 print as Butt, Round and Square for cap and Miter, Round and Bevel for
	 * join; any other code prints Unknown, so cap 3 gives cap=Unknown.
	 */
	override fun toString(): String =
		"Stroke("
			.let { "${it}width=$width" }
			.let { "$it, miter=$miter" }
			.let { "$it, cap=${
				when {
					StrokeValues.capEquals(cap, 0) -> "Butt"
					StrokeValues.capEquals(cap, 1) -> "Round"
					StrokeValues.capEquals(cap, 2) -> "Square"
					else -> "Unknown"
				}
			}"
			}
			.let { "$it, join=${
				when {
					StrokeValues.joinEquals(join, 0) -> "Miter"
					StrokeValues.joinEquals(join, 1) -> "Round"
					StrokeValues.joinEquals(join, 2) -> "Bevel"
					else -> "Unknown"
				}
			}"
			}
			.let { "$it, pathEffect=$pathEffect" }
			.let { "$it)" }
	
}
