package app.ui.callbacks

/** A lazy list's key selector: the key of the item at an index is [selector] of that item of [items]. */
class KeySelectorFactory(private val selector: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
