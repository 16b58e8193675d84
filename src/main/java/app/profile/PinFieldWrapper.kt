package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PinFieldWrapper(title: String, hint: String, alpha: Float, modifier: Modifier, enabled: Boolean) {
    // Passes every argument unchanged to AvatarItem and adds nothing of its own.
    AvatarItem(title, hint, alpha, modifier, enabled)
}
