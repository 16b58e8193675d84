// Stand-in: Z.z0_2 is a shrunk name of Compose's androidx.compose.runtime.MutableFloatState; i is
// its shrunk setFloatValue.
package Z

typealias z0_2 = androidx.compose.runtime.MutableFloatState

fun z0_2.i(value: Float) {
    floatValue = value
}
