package app.player2

/** The rewarded ad's reward: runs the action that the reward unlocks (the gate opens the player). */
class RewardAction(private val action: Function0<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
