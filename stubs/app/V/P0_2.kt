// Stand-in: V.P0_2 is a shrunk name of material3's ButtonKt; k is TextButton, called with an explicit
// composer; its content is a composable lambda of the row scope (a function of scope, composer and
// flags). A bit set in the default mask leaves that argument at its default. Hands on to material3.
package V

import Z.content
import Z.s_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object P0_2 {
    @Suppress("UNCHECKED_CAST")
    fun k(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        elevation: ButtonElevation?,
        border: BorderStroke?,
        contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?,
        content: Function3<*, *, *, *>,
        composer: s_2,
        changed: Int,
        default: Int,
    ) {
        fun given(index: Int) = (default and (1 shl index)) == 0
        val rowContent = content as Function3<RowScope, s_2, Int, Any?>
        composer.content {
            TextButton(
                onClick = onClick,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                enabled = if (given(2)) enabled else true,
                shape = if (given(3) && shape != null) shape else ButtonDefaults.textShape,
                colors = if (given(4) && colors != null) colors else ButtonDefaults.textButtonColors(),
                elevation = elevation.takeIf { given(5) },
                border = border.takeIf { given(6) },
                contentPadding = if (given(7) && contentPadding != null) contentPadding else ButtonDefaults.TextButtonContentPadding,
                interactionSource = interactionSource.takeIf { given(8) },
            ) { rowContent(this, currentComposer, 0) }
        }
    }
}
