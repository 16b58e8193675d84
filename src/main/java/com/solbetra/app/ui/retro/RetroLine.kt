package com.solbetra.app.ui.retro

/** A big text with its label. */
internal data class RetroLine(val big: String, val label: String)
