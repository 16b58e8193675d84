/*
 * Exposes one shared INSTANCE whose composable invoke draws the overlay as a centered Column
 * nested inside a full-screen Box.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Full-screen translucent box with a centered progress indicator and a "resuming" message
class ResumeMessageContent(arity: Int) {
    @Composable
    operator fun invoke() {
        // A plain Modifier lets the Column wrap its content, so the Box's centre alignment can
        // place it in the middle.
        val modifier = Modifier
        // The Box covers the whole screen and is painted with the translucent ARGB colour beneath
        // its children.
        val boxModifier = Modifier.fillMaxSize().background(Color(0xCC070B12L))
        val center = Alignment.Center
        Box(boxModifier, contentAlignment = center) {
            val centerHorizontally = Alignment.CenterHorizontally
            // The children are stacked top to bottom, each centred horizontally within the
            // Column's width.
            Column(modifier, horizontalAlignment = centerHorizontally) {
                CircularProgressIndicator(color = Color(0xFF00E5FFL))
                // This keeps a fixed 14 dp gap between the spinner and the message text.
                Spacer(Modifier.height(14.dp))
                Text("Retomando de onde parou", color = Color.White, fontWeight = FontWeight.SemiBold)
            }
        }
    }

    /**
     * Callers invoke this shared instance directly, and since the class keeps no state, one copy
     * serves every call site.
     */
    companion object {
        @JvmField
        val INSTANCE = ResumeMessageContent(2)
    }
}
