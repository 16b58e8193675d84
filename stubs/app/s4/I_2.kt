// Stand-in: s4.I_2 is a shrunk name of kotlinx.coroutines' CoroutineScope.
package s4

typealias I_2 = kotlinx.coroutines.CoroutineScope
