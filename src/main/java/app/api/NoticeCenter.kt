package app.api

import android.content.Context
import app.network.ApiClients
import app.notify.DeepLinkIntents
import app.notify.NotifyTarget
import kotlinx.coroutines.flow.MutableStateFlow

/** A server notice as NoticeDialog shows it; linkTmdbId/linkMediaType name the title its action opens. */
data class Notice(
    val id: String,
    val tag: String?,
    val title: String,
    val message: String,
    val actionLabel: String,
    val dismissLabel: String,
    val linkTmdbId: Int?,
    val linkMediaType: String?,
)

/**
 * The server's notices (api/announcements). Each start offers the newest one not offered before
 * ("sfv_notices", key "shown"), so a notice is shown once.
 */
object NoticeCenter {
    val current = MutableStateFlow<Notice?>(null)

    suspend fun refresh(context: Context) {
        val prefs = context.getSharedPreferences("sfv_notices", Context.MODE_PRIVATE)
        val shown = prefs.getStringSet("shown", emptySet()).orEmpty()
        val item = runCatching { ApiClients.announcementsApi.getAnnouncements().announcements }.getOrNull()
            ?.sortedByDescending { it.createdAt }
            ?.firstOrNull { it.id !in shown } ?: return
        prefs.edit().putStringSet("shown", shown + item.id).apply()
        val linked = item.linkTmdbId != null && !item.linkMediaType.isNullOrBlank()
        current.value = Notice(
            item.id, null, item.title, item.body,
            if (linked) "Ver agora" else "OK", "Fechar", item.linkTmdbId, item.linkMediaType,
        )
    }

    /** Closes [notice] ("Fechar"): it is no longer current, so a rebuilt screen doesn't show it again. */
    fun dismiss(notice: Notice) {
        if (current.value == notice) current.value = null
    }

    /** Opens the notice's title, when it links one, through the same route as a tapped notification, and closes it. */
    suspend fun performAction(notice: Notice): Result<Unit> = runCatching {
        if (notice.linkTmdbId != null && notice.linkMediaType != null) {
            DeepLinkIntents.deepLinkFlow.value = NotifyTarget(notice.linkTmdbId, notice.linkMediaType)
        }
        if (current.value == notice) current.value = null
    }
}
