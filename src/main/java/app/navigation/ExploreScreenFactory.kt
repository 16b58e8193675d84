/*
 * Supplies parameterless factories as shared companion instances. invoke chooses what to build by
 * kind, and each instance's kind is fixed when the companion creates it.
 */
package app.navigation

import androidx.compose.runtime.mutableStateOf
import com.solbetra.app.ui.explore.ExploreFilters
import com.solbetra.app.ui.explore.ExploreViewModel
import kotlin.jvm.internal.Lambda

class ExploreScreenFactory private constructor(
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The pending filters are consumed once.
                val filters = PendingFilters.value
                PendingFilters.value = null
                ExploreViewModel(filters ?: ExploreFilters())
            }

            1 -> Unit

            else -> mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
        }
    }

    companion object {
        val exploreViewModelFactory = ExploreScreenFactory(0)
        val unitFactory = ExploreScreenFactory(1)
        /**
         * Each call of flowFactory returns a new MutableState<Boolean> that starts at false and
         * compares values by structural equality.
         */
        val flowFactory = ExploreScreenFactory(2)
    }
}
