package com.solbetra.app.ui.retro

/** State of the retrospective screen. */
internal sealed interface RetroState
