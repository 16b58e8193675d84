// Stand-in: E0.i_2 is a shrunk name of compose-ui's ContentScale.Companion; a is Crop.
package E0

import androidx.compose.ui.layout.ContentScale

object i_2 {
    @JvmField
    val a: ContentScale = ContentScale.Crop
}
