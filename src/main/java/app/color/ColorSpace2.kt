/*
 * Abstract base for color spaces. It checks the name and id at construction, defines equality and
 * hashing over id, name and model, and leaves value ranges, conversion, XYZ import and luminance
 * to subclasses.
 */
package app.color

import com.google.android.gms.internal.ads.jz

/**
 * A color space identified by a non-empty name, a color model and an id
 * between -1 and 63.
 */
abstract class ColorSpace2(
    @JvmField val colorId: Int,
    @JvmField val model: Long,
    @JvmField val name: String,
) {
    /**
     * require throws IllegalArgumentException for an empty name or an out-of-range id. For
     * example, -2 and 64 are rejected, while -1 and 63 are accepted.
     */
    init {
        require(name.isNotEmpty()) {
            "The name of a color space cannot be null and must contain at least 1 character"
        }
        require(!(colorId < -1 || colorId > 63)) { "The id must be between -1 and 63" }
    }


    open fun isWideGamut(): Boolean {
        return false
    }


    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    abstract fun convert(r: Float, g: Float, b: Float, a: Float, destination: ColorSpace2): Long

    abstract fun fromXyz(x: Float, y: Float, z: Float): Long

    abstract fun computeLuminance(r: Float, g: Float, b: Float): Float

    /**
     * Returns the name followed by the id and the model.
     */
    final override fun toString(): String {
        return "$name (id=$colorId, model=${getModel(model)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance never equals a parent
        // instance even when id, name and model match.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val colorSpace = other as ColorSpace2

        if (colorId != colorSpace.colorId) return false
        return if (name != colorSpace.name) {
            false
        } else {
            sameModel(model, colorSpace.model)
        }
    }

    /**
     * Passes 31 times the name hash, the model and 31 to jz.f, then adds colorId to the result.
     */
    override fun hashCode(): Int {
        val result = name.hashCode() * 31
        val modelSeed = seed
        return jz.f(result, model, 31) + colorId
    }
}
