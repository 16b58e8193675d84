/*
 * Renders the panel shown for a title that is not in the catalog yet: a heading, an explanatory
 * text and a full-width button that starts a contact action built from the held Context.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.ContactActionLauncher

internal class EmptyCatalogContent(
    val context: Context,
) {

    /**
     * As an operator invoke, an instance is called like a function inside a composable, for
     * example EmptyCatalogContent(context)().
     */
    @Composable
    operator fun invoke() {
        // The 16 dp padding surrounds the whole column, and the spacers of 6 and 14 dp separate
        // the heading, the text and the button.
        Column(Modifier.padding(16.dp)) {
            Text("Ainda não está na grade",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(6.dp))
            // The explanation uses onSurfaceVariant, so it reads as secondary to the heading,
            // which keeps the default text color.
            Text("Quer esse título no catálogo? Manda o pedido na comunidade — a equipe analisa e coloca na programação o mais rápido possível.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                lineHeight = 18.sp)
            Spacer(Modifier.height(14.dp))
            // The ContactActionLauncher built from the context and the value 2 is itself the click
            // handler, so it has to be callable with no arguments.
            Button(
                onClick = ContactActionLauncher(context, 2),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366))
            ) {
                Text("PEDIR ADIÇÃO AO CATÁLOGO",
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp)
            }
        }
    }

}
