package app.ui.detail

/** What a comment's action asks of the detail screen's handler (ActionLambda kind 4: report it). */
enum class CommentAction { REPORT }
