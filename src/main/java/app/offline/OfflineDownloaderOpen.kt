package app.offline

import android.content.Context
import app.lambdas.MultiActionLambda

/** Opens a finished download for playing: MultiActionLambda kind 22 checks the VIP first. */
fun OfflineDownloader.open(context: Context, entry: DownloadEntry, onOpen: (DownloadEntry) -> Unit) {
    MultiActionLambda(entry, onOpen, context, 22)()
}
