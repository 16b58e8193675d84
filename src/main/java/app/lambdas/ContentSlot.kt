package app.lambdas

import androidx.navigation.NavController

/** The small navigation callbacks that routes hand to their screens; kind picks the target. */
class ContentSlot(private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // home's retrospective banner and the account page's retrospective link
            1, 5 -> navController.navigate("retro")
            4 -> navController.navigate("downloads")
            6 -> navController.navigate("mylist")
            // detail's back
            10 -> navController.popBackStack()
            // detail's VIP offer: the account page holds the VIP state
            else -> navController.navigate("profile")
        }
    }
}
