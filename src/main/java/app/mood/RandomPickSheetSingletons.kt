package app.mood

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/** The composable lambdas of the mood sheet that capture nothing, built once. */
object RandomPickSheetSingletons {
    /** The label of the sheet's reset button ("Trocar o humor"), drawn by MoodButtonLambda. */
    @JvmField
    val resetContent: (RowScope, Composer, Int) -> Unit = { scope, composer, changed ->
        MoodButtonLambda.INSTANCE(scope, composer, changed)
    }
}
