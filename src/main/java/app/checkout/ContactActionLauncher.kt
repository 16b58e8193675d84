/*
 * Runs one of three contact actions chosen by kind when invoked: kind 0 and any kind other than 1
 * each open a fixed URI with an ACTION_VIEW intent, and kind 1 passes the context to a.a_2.f.
 */
package app.checkout

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

class ContactActionLauncher(@JvmField val context: Context, @JvmField val kind: Int) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val context = this.context
                try {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/5500000000000")))
                } catch (unused: Exception) {
                    // Only kind 0 tells the user when no activity opens the URI; duration 1 is
                    // Toast.LENGTH_LONG.
                    Toast.makeText(context, "Abra o WhatsApp de suporte", 1).show()
                }
            }
            1 -> a.a_2.f(this.context)
            else -> {
                try {
                    // A failure here is swallowed, so nothing on screen reacts.
                    this.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://chat.whatsapp.com/EXAMPLEINVITE")))
                } catch (unused: Exception) {
                }
            }
        }
    }
}
