package app.ui.player

/** The player's open menu page: the panel enum of app.player2. */
typealias PlayerMenu = app.player2.PlaybackStatus

/** How the video fills the screen; cycled by the aspect button. */
typealias ScaleMode = app.player2.PlayerMode

/** The gate's phase before the player opens. */
typealias PlayerPhase = app.player2.AdState
