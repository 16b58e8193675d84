/*
 * Keys a cache by theme and id, using data-class equality and a short toString.
 */
package compose.cache

import android.content.res.Resources

data class ThemeKey(
    val theme: Resources.Theme,
    val id: Int,
) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
