/*
 * Describes one home row; ranking and the explore link are optional.
 */
package app.home.feed

data class HomeRow(
    val title: String,
    val items: List<Any>,
    val mediaType: String,
    val isRanked: Boolean = false,
    val exploreLink: HomeRowExploreLink? = null,
)
