package com.solbetra.app.notify

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import coroutines.AppDispatchers
import coroutines.withContext

/**
 * Worker chạy nền cho thông báo; phần việc chạy trên dispatcher nền.
 */
class NotifyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Success is reported only after the job returns. If the job throws, the exception propagates
     * instead.
     */
    override suspend fun doWork(): Result = withContext(AppDispatchers.background) {
        NotifyFeedWorkerJob(this@NotifyWorker)()
        Result.success()
    }
}
