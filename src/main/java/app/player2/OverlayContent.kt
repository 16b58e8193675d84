/*
 * Returns a composable lambda whose content depends on an integer kind, and every kind reads or
 * toggles the same state holder. Kind 0 renders the holder's value as text. Kinds 1, 3 and 4
 * render a Boolean as an icon or as one of two texts. Kind 2 and every other number render a
 * TextButton that flips the Boolean on click. The value must have the type each branch casts to,
 * or the cast throws during composition.
 */
package app.player2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.downloads.DownloadIcon
import app.favorites.FavoritesIcon
import app.input.ColorPalette
import app.icons.IconCatalog

/**
 * Overlay content lambdas, selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
fun OverlayContent(
    stateHolder: MutableState<*>,
    kind: Int
): @Composable () -> Unit = {
    when (kind) {
        0 -> {
            // Label text
            Text(
                text = (stateHolder.value as String?).orEmpty(),
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
                color = Color.White, fontSize = 15.sp
            )
        }
        1 -> {
            // Favorite icon, highlighted while active
            Icon(
                imageVector = if (stateHolder.value as Boolean) ColorPalette.close() else IconCatalog.add(),
                contentDescription = "Favoritar",
                tint = if (stateHolder.value as Boolean) Color(0xFFFF2D55) else Color.White
            )
        }
        2 -> {
            // remember has no keys, so the first lambda is kept across recompositions. It keeps
            // toggling the holder captured then, even if a later call passes another holder.
            val onClick = remember {
                fun() {
                    (stateHolder as MutableState<Boolean>).value = !(stateHolder.value as Boolean)
                }
            }
            TextButton(
                onClick = onClick,
                content = FavoritesIcon.tint
            )
        }
        3 -> {
            // TV connect text
            Text(
                text = if (stateHolder.value as Boolean) "TV conectada! ✅" else "Conectar TV"
            )
        }
        4 -> {
            // Comment text
            Text(
                text = if (stateHolder.value as Boolean) "Spoiler..." else "Escreva um comentário..."
            )
        }
        else -> {
            // Same toggle as kind 2; only the button content differs.
            val onClick = remember {
                fun() {
                    (stateHolder as MutableState<Boolean>).value = !(stateHolder.value as Boolean)
                }
            }
            TextButton(
                onClick = onClick,
                content = DownloadIcon.tint
            )
        }
    }
}
