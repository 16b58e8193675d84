package app.ui.callbacks

import com.solbetra.app.ui.person.PersonViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the person of [viewModel] again (the retry after a failure). */
class PersonLoadAction(val viewModel: PersonViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadPerson()
    }
}
