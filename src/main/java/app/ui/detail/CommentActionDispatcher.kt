package app.ui.detail

import app.player.PlayerLambda
import app.ui.home.HeroCarousel
import app.ui.home.ItemRow
import app.ui.home.NavigationHandler

// Restart lambda that re-invokes one of three list composables, picked by `kind`,
// with the captured list, callback and changed flags.
class CommentActionDispatcher(
    val items: List<*>,
    val callback: (Any?) -> Unit,
    val flags: Int,
    val kind: Int
) : (Z.s_2, Int) -> Unit {
    override fun invoke(composer: Z.s_2, ignored: Int) {
        // Sets bit 0 of the captured flags before re-invoking; for example, 6 becomes 7 and 7
        // stays 7.
        val x = flags or 1
        // With kind 0 the call goes to ItemList, with 1 to HeroCarousel, and with any other value
        // to ItemRow. The casts throw if items or callback has the wrong type.
        when (kind) {
            0 -> ItemList(
                items as java.util.ArrayList<*>,
                callback as PlayerLambda,
                composer,
                Z.x_2.P(x)
            )
            1 -> HeroCarousel(
                items,
                callback,
                composer,
                Z.x_2.P(x)
            )
            else -> ItemRow(
                items as java.util.ArrayList<*>,
                callback as NavigationHandler,
                composer,
                Z.x_2.P(x)
            )
        }
    }
}
