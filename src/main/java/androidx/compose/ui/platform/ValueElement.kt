/*
 * Pairs a name with a value and gives the pair value equality, so two elements with equal names
 * and equal values count as equal, with matching hashes.
 */
package androidx.compose.ui.platform

/**
 * A named value.
 */
class ValueElement(
    val value: Any?,
    val name: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueElement) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null value adds 0, so with a name hash of 5 and a null value the result is 155.
        return name.hashCode() * 31 + (value?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ValueElement(name=" + name + ", value=" + value + ")"
    }
}
