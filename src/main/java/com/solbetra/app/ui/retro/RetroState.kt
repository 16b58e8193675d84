package com.solbetra.app.ui.retro

/** State of the retrospective screen. */
internal sealed interface RetroState

/** The year's figures are being fetched and drawn. */
internal data object RetroLoading : RetroState

/** No figures came back, or the image could not be drawn. */
internal data object RetroFailed : RetroState
