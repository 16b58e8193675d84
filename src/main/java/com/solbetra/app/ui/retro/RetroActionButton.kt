package com.solbetra.app.ui.retro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.RetroActionButton(canShare: Boolean) {
    // When sharing isn't possible, the button only offers a retry label.
    if (!canShare) {
        Text(text = "Tentar de novo", color = r0.r_2.b, fontWeight = Q0.n_2.f)
    } else {
        // The text after it names the action, so the icon has no description.
        Icon(
            imageVector = androidx.work.impl.u_2.u(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = r0.r_2.b
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = "Compartilhar nos Stories / Status", color = r0.r_2.b, fontWeight = Q0.n_2.f)
    }
}
