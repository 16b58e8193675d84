/*
 * Success state of the retrospective: the fetched figures and their rendered image.
 */
package com.solbetra.app.ui.retro

import android.graphics.Bitmap
import app.api.RetroStats

internal data class RetroReady(
    val stats: RetroStats,
    val bitmap: Bitmap
) : RetroState
