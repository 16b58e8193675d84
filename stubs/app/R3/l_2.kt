// Stand-in: R3.l_2 is a shrunk name of kotlin.Function, the supertype of every function type.
package R3

typealias l_2<R> = kotlin.Function<R>
