package app.reels

/** The user's reaction to a reel story; PlayerAction kind 1 keys on the ordinal (none, like, dislike). */
enum class ReelReaction { NONE, LIKE, DISLIKE }
