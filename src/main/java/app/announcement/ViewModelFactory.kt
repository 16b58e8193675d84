package app.announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The routes' view model factory: builds the model with the route's provider. */
class ViewModelFactory(private val kind: Int, private val provider: () -> Any?) : ViewModelProvider.Factory {
    constructor(provider: () -> Any?) : this(0, provider)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider() as T
}
