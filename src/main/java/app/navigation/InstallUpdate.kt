package app.navigation

import Z.C0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.player2.StateSetterLambda
import app.update.ApkDownloadTask
import app.update.ApkInstaller
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun installUpdate(
    context: Context,
    apkUrl: String,
    statusText: C0_2<String?>,
    progress: C0_2<Int>,
    loading: C0_2<Boolean>
) {
    try {
        val canInstall = if (Build.VERSION.SDK_INT >= 26) context.packageManager.canRequestPackageInstalls() else true
        if (!canInstall) {
            ApkInstaller.openUnknownSourcesSettings(context)
            statusText.value = "Ative permitir desta fonte e toque Baixar de novo"
            Toast.makeText(context, statusText.value, Toast.LENGTH_LONG).show()
        } else {
            val onProgress = StateSetterLambda(progress, 9)
            val file = withContext(Dispatchers.IO, ApkDownloadTask(context, apkUrl, onProgress))
            progress.value = 100
            ApkInstaller.installApk(context, file)
            Toast.makeText(context, "Abrindo instalador...", Toast.LENGTH_SHORT).show()
        }
    } catch (t: Exception) {
        statusText.value = (t.message ?: "Falha") + " \u2014 abrindo navegador"
        Toast.makeText(context, statusText.value, Toast.LENGTH_LONG).show()
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
        } catch (e: Exception) { }
    } finally {
        loading.value = false
        progress.value = -1
    }
}
