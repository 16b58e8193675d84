/*
 * Fills a row with the retrospective's action button content: a retry label when it cannot share,
 * otherwise a share icon and label.
 */
package com.solbetra.app.ui.retro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.RetroActionButton(canShare: Boolean) {
    // As a RowScope extension with no click handling, it only emits content laid out side by side
    // in the caller's row.
    if (!canShare) {
        Text(text = "Tentar de novo", color = Color.Black, fontWeight = FontWeight.Bold)
    } else {
        // No content description, since the label beside it says the same thing; an 8 dp spacer
        // separates the icon from the label.
        Icon(
            imageVector = Icons.Filled.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Compartilhar nos Stories / Status", color = Color.Black, fontWeight = FontWeight.Bold)
    }
}
