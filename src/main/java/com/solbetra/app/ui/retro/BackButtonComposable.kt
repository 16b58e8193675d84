/*
 * Draws the back arrow icon, which flips in right-to-left layouts, with a content description. It
 * handles no clicks itself.
 */
package com.solbetra.app.ui.retro

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun BackButtonComposable() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Voltar"
    )
}
