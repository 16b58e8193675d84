package app.ui.comments

import android.content.Context
import android.widget.Toast

/** The answer to deleting one's own comment: tells the user whether it went. */
class CommentCallback(private val context: Context, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        Toast.makeText(context, if (deleted) "Comentário excluído." else "Não foi possível excluir o comentário.", Toast.LENGTH_SHORT).show()
    }
}
