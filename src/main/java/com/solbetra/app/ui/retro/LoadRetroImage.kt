package com.solbetra.app.ui.retro

import android.content.Context
import app.api.ReferralService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRetroImage(
    context: Context,
    year: Int,
    onState: (RetroState) -> Unit
) {
    // Loading is reported before the fetch. A null fetch or a failed render both end in
    // RetroFailed.
    onState(RetroLoading)
    val stats = ReferralService.fetchRetroStats(year)
    if (stats == null) {
        onState(RetroFailed)
        return
    }
    // Bitmap rendering runs on Dispatchers.Default, off the caller's thread.
    val image = withContext(Dispatchers.Default) { renderRetroBitmap(context, stats) }
    onState(if (image == null) RetroFailed else RetroReady(stats, image))
}
