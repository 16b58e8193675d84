package com.solbetra.app.ui.retro

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun BackButtonComposable() {
    // Accessibility services read "Voltar" as this icon's description.
    Icon(
        imageVector = D2.b_2.t(),
        contentDescription = "Voltar"
    )
}
