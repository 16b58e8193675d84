/*
 * Two button composables for the mood sheet, each laying out an icon, a gap and a one-line label
 * inside a Material button. Each builds its button inside the content block of the composer it is
 * given. The primary button is white with black content. The secondary button is outlined, with
 * white content and a faint white border.
 */
package app.mood

import Z.content
import Z.s_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The action buttons of the mood sheet (RandomPickSheet): a filled one for the main action and an
 * outlined one for the others, each an icon and a label. RandomPickSheet calls them with its composer.
 */
object ShuffleScreens {
    /**
     * A null modifier falls back to a plain Modifier. onClick returns Any?, so it is wrapped in a
     * lambda that drops the result, which fits Button's () -> Unit.
     */
    fun PrimaryActionButton(text: String, icon: ImageVector, modifier: Modifier?, onClick: () -> Any?, composer: s_2, changed: Int, default: Int) =
        composer.content {
            Button(
                onClick = { onClick() },
                modifier = modifier ?: Modifier,
                colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            ) {
                // contentDescription is null because the Text beside the icon already names the
                // action.
                Icon(icon, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(text)
            }
        }

    /**
     * Unlike the primary button, this takes a non-null modifier and passes onClick straight
     * through.
     */
    fun SecondaryActionButton(text: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit, composer: s_2, changed: Int) =
        composer.content {
            // The border is white at 40% alpha, so it stays fainter than the white label.
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.4f)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
            ) {
                Icon(icon, contentDescription = null)
                Spacer(Modifier.width(6.dp))
                // The label is held to one line and ellipsized, so a long label cannot wrap and
                // make this button taller than the one beside it.
                Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
}
