/*
 * Handles a tap on the player's download button. A finished download gets a notice, and a user
 * without VIP gets a prompt. Otherwise it starts DownloadCoroutine on a new main-thread scope,
 * passing along the state holders it captured.
 */
package app.player2

import android.content.Context
import android.widget.Toast
import app.api.VipState
import app.offline.DownloadEntry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DownloadClickAction(val downloadItem: DownloadEntry?,
                          val context: Context,
                          val contentId: Int,
                          val isTv: Boolean,
                          val contentKey: String,
                          val titleState: Z.C0_2<*>,
                          val seasonState: Z.C0_2<*>,
                          val episodeState: Z.C0_2<*>,
                          val nameState: Z.C0_2<*>,
                          val urlMapState: Z.C0_2<*>,
                          val positionState: Z.C0_2<*>) : () -> Unit {
override fun invoke() {
val entry = downloadItem
// A null entry, or one not yet completed, falls through to the VIP check, so a partly downloaded
// item can be started again.
if (entry != null && entry.isCompleted) {
    Toast.makeText(context, "Já está nos seus downloads (Perfil → Downloads)", Toast.LENGTH_SHORT).show()
} else if (!VipState.isVipActive()) {
    Toast.makeText(context, "Baixar para ver sem internet é do VIP", Toast.LENGTH_LONG).show()
} else {
    // The coroutine reads the title, season, episode, name and URL states when it runs, not when
    // this lambda was built.
    MainScope().launch {
        DownloadCoroutine(context, contentId, isTv, contentKey, titleState, seasonState, episodeState, nameState, urlMapState)
    }
}
// Runs on every branch, including the two notice branches.
PlayerUtils.registerInteraction(positionState)
}
}
