/*
 * Reusable composable content lambdas for a detail screen: text labels for button slots, lazy-list
 * item bodies for loading and spacing, and a full-screen loading overlay. The receiver type of
 * each value sets where it fits: RowScope ones go in Row-style content slots, LazyItemScope ones
 * serve as LazyColumn item content, and the AnimatedVisibilityScope one goes inside
 * AnimatedVisibility. Every value is a val built once when the object initializes, so each use
 * gets the same lambda instance.
 */
package app.ui.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Conteúdos composable de botões, itens de lista e indicadores de carregamento.
 */
object PaywallComposables {
    val RetryButton: @Composable RowScope.() -> Unit = {
        Text("Tentar de novo")
        Unit
    }
    val VipButton: @Composable RowScope.() -> Unit = {
        Text("Seja VIP agora")
        Unit
    }
    val IngressoButton: @Composable RowScope.() -> Unit = {
        Text("Ingresso R$ 2,50 · 24h só este título")
        Unit
    }
    /**
     * Small caption with 8 dp of bottom padding that separates it from the next list element.
     */
    val LoadingItem: @Composable LazyItemScope.() -> Unit = {
        Text("Buscando mais servidores...", color = Color(0xFFB5B5B5), fontSize = 12.sp, modifier = androidx.compose.ui.Modifier.padding(bottom = 8.dp))
        Unit
    }
    /**
     * Draws only an empty rounded block, full width and 72 dp tall, with no text or spinner, so it
     * holds space in the list rather than showing progress.
     */
    val LoadingIndicator: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.fillMaxWidth().height(72.dp).clip(RoundedCornerShape(14.dp)).background(Color(0xFF1A1A1A))
        )
        Unit
    }
    /**
     * Same label as VipButton but bold, for spots that need stronger emphasis.
     */
    val VipButtonAlt: @Composable RowScope.() -> Unit = {
        Text("Seja VIP agora", fontWeight = FontWeight.Bold)
        Unit
    }
    /**
     * Theme onSurfaceVariant color at 12 sp makes this option look quieter than the bold VIP
     * labels.
     */
    val FreeServersButton: @Composable RowScope.() -> Unit = {
        Text("Continuar com os servidores gratuitos", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        Unit
    }
    val WhatsAppButton: @Composable RowScope.() -> Unit = {
        Text(
            "Pedir este filme no WhatsApp",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
        Unit
    }
    val SpacerItem: @Composable LazyItemScope.() -> Unit = {
        FifeSpacer()
        Unit
    }
    /**
     * Shows only a centered 28 dp spinner inside 24 dp of padding on every side, so the item is 28
     * + 2·24 = 76 dp tall.
     */
    val TitleColumnItem: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.material3.CircularProgressIndicator(modifier = androidx.compose.ui.Modifier.size(28.dp), strokeWidth = 3.dp)
        }
        Unit
    }
    /**
     * Fixed 32 dp vertical gap, larger than the 8 dp caption padding used above.
     */
    val LargeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(32.dp)); Unit
    }
    val CommentButton: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            "💬 Comentar",
            fontSize = 13.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
        )
        Unit
    }
    /**
     * The AnimatedVisibilityScope receiver means the caller's enter and exit transitions animate
     * this whole black overlay along with its spinner.
     */
    val AnimatedBadge: @Composable AnimatedVisibilityScope.() -> Unit = {
        // Sobreposição de tela cheia com indicador de carregamento centralizado.
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.material3.CircularProgressIndicator(color = Color.White)
        }
        Unit
    }
}
