/*
 * On each call, creates a new view model from the two stored values: branch 0 gives a
 * HomeViewModel, and any other branch gives a MyListViewModel.
 */
package app.navigation

import com.solbetra.app.ui.home.HomeViewModel
import com.solbetra.app.ui.mylist.MyListViewModel

class ViewModelFactory(private val firstValue: String?, private val secondValue: String?, private val branch: Int) : () -> Any {
    override operator fun invoke(): Any = when (branch) {
        0 -> HomeViewModel(firstValue, secondValue)
        else -> MyListViewModel(firstValue, secondValue)
    }
}
