package app.player2

import androidx.media3.ui.AspectRatioFrameLayout

/**
 * The player's open panel; NONE when no panel is shown. AUDIO and SLEEP are pages of MAIN: going
 * back from them returns to MAIN (StateToggleAction kind 1 reads ordinals 4 and 7).
 */
enum class PlaybackStatus { NONE, MAIN, EPISODES, SUBTITLE, AUDIO, SPEED, SOURCES, SLEEP, END, QUALITY, SUB_STYLE }

typealias PlaybackState = PlaybackStatus
typealias PanelState = PlaybackStatus
typealias PlayerMenuPage = PlaybackStatus
typealias SubtitleMode = PlaybackStatus

/** How the video fills the screen: the chip's label and the PlayerView resize mode. */
enum class PlayerMode(val label: String, val mode: Int) {
    FIT("Ajustar", AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL("Preencher", AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}

typealias AspectMode = PlayerMode
typealias ResizeOption = PlayerMode

/** Sleep timer: pause after [minutes], or at the end of the episode (END). */
enum class SleepTimerMode(val label: String, val minutes: Int) {
    OFF("Desligado", 0),
    MIN_15("15 min", 15),
    MIN_30("30 min", 30),
    MIN_60("60 min", 60),
    END("Fim do episódio", 0),
}

typealias SleepTimerOption = SleepTimerMode
typealias SleepTimerState = SleepTimerMode

/** The gate's phase: shown, loading the rewarded ad, or counting down when no ad came. */
enum class AdState { Ready, LoadingAd, FallbackCountdown }

typealias CountdownState = AdState

/** The player's state helpers under the name the player2 files call. */
typealias PlayerControls = app.ui.player.PlayerControls
