package com.solbetra.app

import android.app.Application
import android.content.Context
import app.api.StreamCache
import app.api.VipState
import app.api.WatchHistory
import app.crash.CrashHandler
import app.crash.CrashReporter
import app.crash.CrashTask
import app.offline.ConnectivityMonitor
import app.profile.LocalDataStore
import app.profile.ProfileStore
import app.theme.AppearanceStore
import androidx.work.Configuration
import com.solbetra.app.notify.NotifyWorker

/**
 * The app's start: the crash handler and last run's reports, the stores' preferences, the VIP
 * expiry kept from before, the periodic notification check and the ad SDK.
 */
class SolbetraApp : Application(), Configuration.Provider {
    /** WorkManager starts on first use with this (the library's start-up provider isn't in the manifest). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        CrashReporter.appContext = this
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), this))
        Thread(CrashTask(this, 0)).start()
        AppearanceStore.appContext = this
        VipState.prefs = getSharedPreferences("sfv_vip", Context.MODE_PRIVATE)
        VipState.vipUntilMs = VipState.prefs.getLong("vip_until_ms", 0L)
        VipState.refreshVipState()
        StreamCache.prefs = getSharedPreferences("resume_playback_cache", Context.MODE_PRIVATE)
        LocalDataStore.prefs = getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        ProfileStore.prefs = getSharedPreferences("profiles", Context.MODE_PRIVATE)
        WatchHistory.prefs = getSharedPreferences("sfv_watched", Context.MODE_PRIVATE)
        ConnectivityMonitor.start(this)
        NotifyWorker.schedule(this)
        CrashTask(this, 1).run()
        CrashTask(this, 3).run()
    }
}
