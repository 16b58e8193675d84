package app.player2

/**
 * The listener that PlayerListenerEffect registers: at the end of an episode the sleep timer's
 * "Fim do episódio", then auto-play, then the finish flag.
 */
typealias PlayerListener = SleepTimerListener
