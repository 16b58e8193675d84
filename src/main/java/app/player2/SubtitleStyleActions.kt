/*
 * Handles taps on the subtitle-style and payment controls, chosen by kind. Every kind works on one
 * untyped state, and the type that state must hold depends on the kind. Kinds 0 to 2 move size,
 * colour or background to the next enum value and save the whole style under the keys
 * savedSubtitleStyle reads back. Kind 3 copies a Pix key, and any other kind opens a payment URL.
 */
package app.player2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.solbetra.app.network.InfinitePayResponse

internal class SubtitleStyleActions(
  private val context: Context,
  private val styleState: MutableState<Any?>,
  private val kind: Int
) : () -> Unit {

  override fun invoke() {
    when (this.kind) {
      0 -> {
        // All three fields are written on every change, not just the one that moved. This keeps
        // the saved style equal to the state.
        this.styleState.value = (this.styleState.value as SubtitleStyle).copy(size = SubtitleUtils.nextEnumValue((this.styleState.value as SubtitleStyle).size, SubtitleSize.entries) as SubtitleSize)
        val value = this.styleState.value as SubtitleStyle
        this.context.getSharedPreferences("streamflix_subtitle_style", 0).edit().putString("size", value.size.name).putString("color", value.color.name).putString("bg", value.background.name).apply()
      }
      1 -> {
        this.styleState.value = (this.styleState.value as SubtitleStyle).copy(color = SubtitleUtils.nextEnumValue((this.styleState.value as SubtitleStyle).color, SubtitleColor.entries) as SubtitleColor)
        val value = this.styleState.value as SubtitleStyle
        this.context.getSharedPreferences("streamflix_subtitle_style", 0).edit().putString("size", value.size.name).putString("color", value.color.name).putString("bg", value.background.name).apply()
      }
      2 -> {
        this.styleState.value = (this.styleState.value as SubtitleStyle).copy(background = SubtitleUtils.nextEnumValue((this.styleState.value as SubtitleStyle).background, SubtitleBackground.entries) as SubtitleBackground)
        val value = this.styleState.value as SubtitleStyle
        this.context.getSharedPreferences("streamflix_subtitle_style", 0).edit().putString("size", value.size.name).putString("color", value.color.name).putString("bg", value.background.name).apply()
      }
      3 -> {
        // Puts a fixed key on the clipboard as plain text, then marks the copy in the state and
        // confirms with a short toast.
        val clipboard = this.context.getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("pix", "00000000000"))
        this.styleState.value = true
        Toast.makeText(this.context, "Chave Pix copiada! Cole no app do banco.", 0).show()
      }
      else -> {
        // A null response, or one without a url, does nothing. Otherwise the url is opened with a
        // VIEW intent.
        val value = this.styleState.value as InfinitePayResponse?
        if (value != null) {
          val url = value.url
          if (url != null) {
            this.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
          }
        }
      }
    }
  }
}
