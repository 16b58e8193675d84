package app.vector

import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

// Reads vector drawable attributes and accumulates the changing configurations of the typed arrays it reads.
internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    /**
     * Returns defaultValue when the XML lacks the attribute; the typed array's changing
     * configurations are merged either way.
     */
    fun a(typedArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val newDefault = if (TypedArrayUtils.hasAttribute(xmlParser, name)) {
            typedArray.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        b(typedArray.changingConfigurations)
        return newDefault
    }

    fun b(configuration: Int) {
        // OR only adds bits, so config never loses flags already recorded.
        config = config or configuration
    }
}
