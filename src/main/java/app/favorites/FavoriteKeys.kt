package app.favorites

/** Keys of titles kept as favourites; NavigationAction kind 2 takes one out of [store]. */
class FavoriteKeys(val store: MutableSet<String>)
