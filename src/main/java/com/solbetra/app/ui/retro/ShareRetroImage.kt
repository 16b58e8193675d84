/*
 * Exports a retrospective bitmap as a PNG and offers it to other apps through a chooser.
 */
package com.solbetra.app.ui.retro

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the image to the app cache and opens the system share sheet for it;
 * shows a toast when sharing fails.
 */
internal fun shareRetroImage(context: Context, bmp: Bitmap, year: Int) {
    // Any exception from writing the file, looking up the URI or starting the chooser ends in the
    // toast rather than propagating.
    runCatching {
        val dir = File(context.cacheDir, "retro").apply { mkdirs() }
        // The name depends only on the year, so sharing the same year again overwrites the earlier
        // file.
        val file = File(dir, "minha-retrospectiva-$year.png")
        FileOutputStream(file).use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(
                Intent.EXTRA_TEXT,
                "Minha Retrospectiva $year no Cine Play 🎬 " +
                    "Baixe grátis: https://www.cineplay.example"
            )
            // Lets the chosen app read the content URI without needing its own storage access.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, "Compartilhar retrospectiva"))
    }.onFailure {
        Toast.makeText(context, "Não foi possível compartilhar agora.", Toast.LENGTH_SHORT).show()
    }
}
