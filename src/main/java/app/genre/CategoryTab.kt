package app.genre

import app.api.MediaCategory

/** A tab of the genres page: which kind of titles a genre opens with. */
enum class CategoryTab(val category: MediaCategory) {
    ALL(MediaCategory.ALL),
    MOVIES(MediaCategory.MOVIES),
    SERIES(MediaCategory.SERIES),
}
