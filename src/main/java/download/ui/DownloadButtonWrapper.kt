/*
 * Packs every argument of DownloadSection.render into a two-argument lambda object. When invoked,
 * it treats the first argument as the composer, derives flags from changedFlags and replays the
 * render call with the stored values.
 */
package download.ui

import Z.s_2
import Z.x_2

import app.functions.a_2
import app.functions.p_2

import kotlin.jvm.internal.Lambda

import update.DownloadCallback

/** Calls [DownloadSection.render] again with the same arguments when it has to be recomposed. */
class DownloadButtonWrapper(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val inProgress: Boolean,
    @JvmField val progress: Int,
    @JvmField val info: String,
    onDownload: DownloadCallback,
    @JvmField val changedFlags: Int,
) : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {
    /**
     * Stored under the wider a_2<*> type and cast back to DownloadCallback before it is passed to
     * render.
     */
    @JvmField
    val onDownload: a_2<*> = onDownload

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as s_2
        // Bit 0 is forced on in changedFlags before the value goes through x_2.P, and the result
        // becomes render's flags argument.
        val flags = x_2.P(changedFlags or 1)
        DownloadSection.render(
            title,
            message,
            inProgress,
            progress,
            info,
            onDownload as DownloadCallback,
            composer,
            flags
        )
        // The second argument p2 is never read; the call always yields Unit.
        return Unit
    }
}
