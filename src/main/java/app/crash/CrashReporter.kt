/*
 * Records app failures as small JSON reports in a crash_reports folder and later uploads them in
 * batches. writeCrashLog handles an uncaught exception in the running process. processExitInfo
 * turns system exit records from earlier processes into reports. Both build the JSON with
 * buildReport and store it with saveReport, which keeps at most five files. sendPendingReports
 * reads the files back, posts them and deletes them depending on the reply.
 */
package app.crash

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max

import app.network.ApiClients

import org.json.JSONObject

object CrashReporter {

    /**
     * Shared trail of recent actions; buildReport reads it under a lock on itself and joins the
     * entries with " > ".
     */
    val actionLog = ArrayDeque<String>()

    @Volatile var appContext: Context? = null

    /**
     * Lê os registros do sistema (Android 11+) sobre finalizações do app (anr/lowmem/native)
     * desde a última leitura e salva cada uma como report, com o motivo no campo `stack`.
     */
    fun processExitInfo(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val prefs = context.getSharedPreferences("crash_log", Context.MODE_PRIVATE)
        // 1ª execução: só fixa o ponto de partida (não processa o histórico antigo do device).
        val lastTs = prefs.getLong("exit_info_ts", 0L)
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Passing zero for both the pid and the count asks for every stored record for this
        // package.
        val entries = am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
        var maxTs = lastTs
        for (info in entries) {
            if (info.timestamp <= lastTs) continue
            // maxTs also advances for records of ignored kinds, so no record is examined twice.
            maxTs = max(maxTs, info.timestamp)
            val kind = when (info.reason) {
                ApplicationExitInfo.REASON_ANR -> "anr"
                ApplicationExitInfo.REASON_LOW_MEMORY -> "lowmem"
                ApplicationExitInfo.REASON_CRASH_NATIVE -> "native"
                else -> null
            } ?: continue
            if (lastTs == 0L) continue
            // Lower importance values mean more prominent processes, so a low-memory kill is
            // reported only when the app was in the foreground or visible.
            if (kind == "lowmem" && info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) continue
            // trace do ANR, lido até passar de 10000 caracteres
            val trace = runCatching {
                if (kind == "anr")
                    info.traceInputStream?.bufferedReader()?.use { r ->
                        val sb = StringBuilder()
                        var line = r.readLine()
                        // The length check runs before each append, so the final line can push the
                        // text past 10000 characters; the later take(12000) caps the whole text.
                        while (line != null && sb.length < 10000) {
                            sb.append(line).append('\n')
                            line = r.readLine()
                        }
                        sb.toString()
                    }
                else null
            }.getOrNull()
            val path = trace.orEmpty()
            // pss is in kilobytes, so dividing by 1024 gives whole megabytes; for example, 153600
            // kB becomes 150MB.
            val stackText = when (kind) {
                "lowmem" -> "LOWMEM: o sistema fechou o app aberto por falta de memória (RAM livre baixa; app usava ${info.pss / 1024}MB)" + "\n" + path
                else -> buildString {
                    append(kind.uppercase()).append(": ").append(info.description.orEmpty())
                    append(" (pss ").append(info.pss / 1024).append("MB)")
                    append("\n").append(path)
                }
            }
            val report = buildReport(kind, stackText.take(12000), null, info.timestamp)
            // The report describes an earlier process, so the screen and the action trail gathered
            // now are replaced.
            report.put("screen", "?")
            report.put("action", "")
            saveReport(context, report)
        }
        // Storing at least 1 stops the next run from being treated as the first, even when no
        // records existed.
        prefs.edit().putLong("exit_info_ts", maxOf(maxTs, 1L)).apply()
    }

    /**
     * Returns the device-class isLowRamDevice flag, not the current free memory; a missing context
     * or any exception gives false.
     */
    fun isLowMemory(): Boolean = runCatching {
        val c = appContext ?: return false
        val am = c.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        am != null && am.isLowRamDevice
    }.getOrDefault(false)

    /**
     * Produces text such as "3800MB heap256MB low": total device RAM and the runtime's maximum
     * heap, each divided down from bytes by 1048576.
     */
    private fun memInfo(): String? = runCatching {
        val c = appContext ?: return null
        val am = c.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am?.getMemoryInfo(mi)
        "${mi.totalMem / 1048576L}MB heap${Runtime.getRuntime().maxMemory() / 1048576L}MB${if (isLowMemory()) " low" else ""}"
    }.getOrNull()

    /**
     * ts is also used in the saved file name, which decides how reports are ordered on disk.
     */
    fun buildReport(kind: String, stack: String, thread: String?, ts: Long): JSONObject =
        JSONObject().apply {
            put("kind", kind)
            put("appVersion", "17.5.2")
            put("versionCode", "170502")
            put("manufacturer", Build.MANUFACTURER)
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            put("device", Build.DEVICE)
            put("android", Build.VERSION.RELEASE)
            put("sdk", Build.VERSION.SDK_INT.toString())
            put("abi", Build.SUPPORTED_ABIS.firstOrNull().orEmpty())
            memInfo()?.let { put("ram", it) }
            put("screen", "start")
            put("action", synchronized(actionLog) { actionLog.joinToString(" > ") })
            if (thread != null) put("thread", thread)
            // primeira linha do stack como mensagem curta (ou o tipo, se não houver)
            put("message", stack.lines().firstOrNull()?.take(500) ?: kind)
            put("stack", stack)
            put("ts", ts)
        }

    fun saveReport(context: Context, report: JSONObject) {
        val dir = File(context.filesDir, "crash_reports").apply { mkdirs() }
        // Files are named <ts>_<kind>.json, so a second report with the same timestamp and kind
        // overwrites the first.
        File(dir, "${report.optLong("ts")}_${report.optString("kind")}.json").writeText(report.toString())
        // mantém no máx 5
        dir.listFiles()?.sortedByDescending { it.name }?.drop(5)?.forEach { it.delete() }
    }

    fun sendPendingReports(context: Context) {
        val dir = File(context.filesDir, "crash_reports")
        // Takes at most five files in ascending name order, so the earliest timestamps go first.
        val files = dir.listFiles()?.sortedBy { it.name }?.take(5).orEmpty()
        if (files.isEmpty()) return
        val arr = org.json.JSONArray()
        for (f in files) {
            // A file that no longer parses is deleted and skipped, so it cannot block later
            // uploads.
            val json = runCatching { JSONObject(f.readText()) }.getOrNull() ?: run { f.delete(); continue }
            arr.put(json)
        }
        if (arr.length() == 0) return
        val conn = URL(ApiClients.resolveUrl("https://reports.example/api/crash-report")).openConnection() as HttpURLConnection
        try {
            conn.apply {
                requestMethod = "POST"
                connectTimeout = 8000
                readTimeout = 8000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
            }
            conn.outputStream.use { it.write(JSONObject().put("reports", arr).toString().toByteArray()) }
            // só apaga os enviados com resposta 2xx ou 400
            val code = conn.responseCode
            // Any other status keeps the files for the next call; a network failure throws out of
            // this method once disconnect has run.
            if (code in 200..299 || code == 400) files.forEach { it.delete() }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Writes a readable summary to last_crash.txt, then a structured report, then a crash_notice
     * marker. Each write sits in its own runCatching, so one failure does not stop the others.
     */
    fun writeCrashLog(context: Context, thread: Thread, throwable: Throwable) {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        val stack = sw.toString()
        // The same 12000-character cap applies to both the text file and the report.
        val stackTrimmed = stack.take(12000)
        val date = "Data: " + SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale("pt", "BR")).format(Date())
        val device = "Aparelho: ${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        val lowMem = "Pouca memória: ${isLowMemory()}"
        val body = buildString {
            append(date).append('\n')
            append("App: 17.5.2 (170502)").append('\n')
            append(device).append('\n')
            append(lowMem).append('\n')
            append("Thread: ").append(thread.name).append('\n')
            append("Tela: start").append("\n\n")
            append(stackTrimmed)
        }
        runCatching { File(context.filesDir, "last_crash.txt").writeText(body) }
        // Report estruturado, enviado depois por sendPendingReports
        runCatching {
            saveReport(context, buildReport("crash", stackTrimmed, thread.name, System.currentTimeMillis()))
        }
        runCatching { File(context.filesDir, "crash_notice").writeText("1") }
    }
}
