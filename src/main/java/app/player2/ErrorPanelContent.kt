/*
 * A private composable that passes its eleven arguments, in the same order, straight to
 * PlayerUtils.ErrorPanel and adds no logic of its own.
 */
package app.player2

import androidx.compose.runtime.Composable

@Composable
private fun ErrorPanelContent(
    title: String,
    subtitle: String,
    message: String,
    iconRes: Int,
    actionLabel: String,
    textSize: Int,
    padding: Int,
    hint: String,
    detail: String,
    flags: Int,
    onAction: () -> Unit
) {
    PlayerUtils.ErrorPanel(
        title, subtitle, message, iconRes, actionLabel,
        textSize, padding, hint, detail, flags, onAction
    )
}
