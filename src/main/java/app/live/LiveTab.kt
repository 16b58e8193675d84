package app.live

/** The tabs of the live TV list. */
enum class LiveTab { CHANNELS, FAVORITES, RECENT }
