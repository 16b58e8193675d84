package app.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable lambda on the row scope: the Pix row's icon, title and hint.
 */
class PixQrCodeContent(arity: Int) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Icon(Icons.Filled.QrCode2, contentDescription = null, tint = PaywallBody.accentColor)
        // Fixed gap of 10 between the icon and the text column.
        Spacer(Modifier.width(10.dp))
        Column {
            val textColor = Color.White
            // Title and subtitle share textColor; the subtitle uses it at 0.55 alpha and size 11
            // against the title's 16.
            Text("Pix direto", color = textColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text("Pague na chave e envie o comprovante", color = textColor.copy(alpha = 0.55f), fontSize = 11.sp)
        }
    }

    companion object {
        /**
         * The instance holds no state, so this one object serves every call.
         */
        @JvmField
        val INSTANCE = PixQrCodeContent(3)
    }
}
