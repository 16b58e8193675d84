// Stand-in: Z.A0_2 is a shrunk name of Compose's androidx.compose.runtime.MutableIntState; e and m
// are its shrunk getIntValue and setIntValue.
package Z

typealias A0_2 = androidx.compose.runtime.MutableIntState

fun A0_2.e(): Int = intValue

fun A0_2.m(value: Int) {
    intValue = value
}
