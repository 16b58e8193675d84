package androidx.compose.ui.platform

/**
 * Sequence whose source is selected by [a]: a list of [ValueElement]s, an array, an iterable,
 * a sequence builder block or an iterator.
 */
class b1(
    val a: Int,
    val b: Any?
) : Sequence<Any?> {

    /**
     * Mode 0 with an empty list, so b() can add elements to it.
     */
    constructor() : this(0, ArrayList<Any?>())

    /**
     * Adds a named value.
     */
    @Suppress("UNCHECKED_CAST")
    fun b(value: Any?, name: String) {
        (b as ArrayList<Any?>).add(ValueElement(value = value, name = name))
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> {
        return when (a) {
            0 -> (b as ArrayList<*>).iterator()
            1 -> (b as Array<*>).iterator()
            2 -> (b as Iterable<*>).iterator()
            // The builder block runs lazily, once for each iterator created.
            3 -> kotlin.sequences.iterator(b as suspend SequenceScope<Any?>.() -> Unit)
            else -> b as Iterator<*>
        }
    }
}
