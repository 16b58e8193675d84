/*
 * Builds a route from an id and media type and navigates to it. Branch 5 opens the genre route,
 * with the media type URL-encoded as its name query; every other branch opens the detail route.
 */
package app.navigation

import androidx.navigation.NavController
import java.net.URLEncoder

class DetailRouteNavigator(
    private val navController: NavController,
    private val branch: Int
) : (Int?, String?) -> Unit {
    /**
     * A null id or media type is written into the route as the text null, because Kotlin string
     * templates print null that way.
     */
    override operator fun invoke(id: Int?, mediaType: String?) {
        when (branch) {
        0 -> navController.navigate("detail/$id/$mediaType")
        1 -> navController.navigate("detail/$id/$mediaType")
        2 -> navController.navigate("detail/$id/$mediaType")
        3 -> navController.navigate("detail/$id/$mediaType")
        4 -> navController.navigate("detail/$id/$mediaType")
        5 -> navController.navigate("genre_detail/$id/ALL?name=${URLEncoder.encode(mediaType, "UTF-8")}")
        6 -> navController.navigate("detail/$id/$mediaType")
        7 -> navController.navigate("detail/$id/$mediaType")
        else -> navController.navigate("detail/$id/$mediaType")
        }
    }
}
