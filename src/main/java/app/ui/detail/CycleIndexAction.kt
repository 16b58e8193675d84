package app.ui.detail

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

// Direction 0 steps back, any other value steps forward, wrapping around the list.
class CycleIndexAction(
    private val items: List<*>,
    private val selectedIndex: MutableState<Int>,
    private val direction: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Items must be non-empty. Adding size keeps the value non-negative: size 3, index 0 steps
        // back to 2.
        if (direction == 0) selectedIndex.value = ((selectedIndex.value - 1 + items.size) % items.size)
        else selectedIndex.value = (selectedIndex.value + 1) % items.size
    }
}
