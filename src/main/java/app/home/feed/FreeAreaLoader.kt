package app.home.feed

import app.network.ApiClients
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** The titles open to everyone; a kids profile gets those of the kids genres only. */
internal class FreeAreaLoader(
    private val isKids: Boolean,
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
) : suspend (CoroutineScope) -> List<Any> {
    override suspend fun invoke(scope: CoroutineScope): List<Any> = loadList {
        val items = ApiClients.freeCatalogApi.getFreeCatalog(20).items
        if (isKids) items.forKids() else items
    }
}
