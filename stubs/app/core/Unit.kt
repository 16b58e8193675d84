// Stand-in: core.Unit is an invented name for kotlin.Unit; INSTANCE is its only value, as the JVM names
// it.
package core

object Unit {
    @JvmField
    val INSTANCE: kotlin.Unit = kotlin.Unit
}
