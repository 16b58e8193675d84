// Stand-in: x4.e_2 is a shrunk name of kotlinx.coroutines' scope class (the scope that
// rememberCoroutineScope hands out); here its public type, CoroutineScope.
package x4

typealias e_2 = kotlinx.coroutines.CoroutineScope
