/*
 * Draws the decoration for a code input field as a row of six equal-width rounded boxes, one per
 * digit position. Each box shows the digit of the state's code at its index and stays blank past
 * the end. The box whose index equals the code length gets a thicker border in the theme's accent
 * colour, marking where the next digit goes.
 */
package app.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

internal class CodeDigitsComposable(
    private val uiState: AuthUiState,
    private val digitStyle: AppTheme
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            (0 until 6).forEach {
                // getOrNull yields null past the end, so with code "12" boxes 2 to 5 show an empty
                // string.
                val digit = uiState.code.getOrNull(it)?.toString().orEmpty()
                // With code "12" only box 2 is current; once six digits are entered the length is
                // 6, no index in 0..5 matches, and no box is highlighted.
                val isCurrent = it == uiState.code.length

                // weight(1f) splits the row width equally among the six boxes after the 8 dp gaps.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(54.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.06f))
                        .border(
                            width = if (isCurrent) 2.dp else 1.dp,
                            color = if (isCurrent) digitStyle.accent
                            else Color.White.copy(alpha = 0.16f),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = digit,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
