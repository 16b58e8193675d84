/*
 * Runs a background job on a WorkManager schedule of six hours, only while the network is
 * connected. doWork moves onto the IO dispatcher, invokes NotifyFeedWorkerJob as a suspend lambda
 * on that scope with this worker and null, and then reports success.
 */
package com.solbetra.app.notify

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.notify.NotifyFeedWorkerJob
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker chạy nền cho thông báo; phần việc chạy trên dispatcher nền.
 */
class NotifyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * The job's return value is discarded. Once the job returns, the outcome is always success.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        (NotifyFeedWorkerJob(this@NotifyWorker, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        Result.success()
    }

    companion object {
        /** Checks the feed every 6 hours while the device is online; called where the app starts. */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<NotifyWorker>(6, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // With a unique name and KEEP, a request already queued under "sfv_notify_feed" is
            // left in place. Calling this on every start therefore neither duplicates the work nor
            // resets its period.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("sfv_notify_feed", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
