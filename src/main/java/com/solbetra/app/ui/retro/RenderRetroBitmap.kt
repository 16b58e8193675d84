/*
 * Paints the card from top to bottom on a new bitmap: a diagonal gradient, a heading, five figure
 * rows, then up to three genres and three top titles. runCatching catches any Throwable from
 * allocation or drawing and turns it into null.
 */
package com.solbetra.app.ui.retro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import app.api.RetroStats

/** The 9:16 share image (1080 x 1920) of the year's figures; null when it cannot be drawn. */
internal fun renderRetroBitmap(context: Context, stats: RetroStats): Bitmap? = runCatching {
    val width = 1080
    val height = 1920
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val background = Paint().apply {
        // Gradient runs corner to corner, from the top-left to the bottom-right.
        shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), 0xFF3A1C71.toInt(), 0xFFB8860B.toInt(), Shader.TileMode.CLAMP)
    }
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), background)
    // One bold paint serves the heading and the figures, with its size changed between them.
    val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
    val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xCCFFFFFF.toInt(); textSize = 40f }
    text.textSize = 72f
    canvas.drawText("Minha Retrospectiva ${stats.year}", 80f, 220f, text)
    // Hours use integer division, so 125 minutes shows as "2h".
    val lines = listOf(
        RetroLine("${stats.titlesWatched}", "títulos assistidos"),
        RetroLine("${stats.episodesWatched}", "episódios"),
        RetroLine("${stats.minutesWatched / 60}h", "de tela, no mínimo"),
        RetroLine("${stats.favoritesAdded}", "salvos na Minha Lista"),
        RetroLine("${stats.comments}", "comentários"),
    )
    // The rows start at 420 and step down by 230, with each label 60 below its figure; after five
    // rows y is 1570.
    var y = 420f
    text.textSize = 110f
    for (line in lines) {
        canvas.drawText(line.big, 80f, y, text)
        canvas.drawText(line.label, 80f, y + 60f, label)
        y += 230f
    }
    // The genres line sits at y, which is 1570, and the titles at 1650, 1710 and 1770, all within
    // the 1920 height.
    if (stats.topGenres.isNotEmpty()) canvas.drawText("Gêneros: " + stats.topGenres.take(3).joinToString(", "), 80f, y, label)
    stats.topTitles.take(3).forEachIndexed { index, title ->
        canvas.drawText("${index + 1}. ${title.title}", 80f, y + 80f + index * 60f, label)
    }
    bitmap
}.getOrNull()
