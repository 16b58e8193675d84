// Stand-in: W3.i_2 is a shrunk name of kotlin.coroutines.CoroutineContext.
package W3

typealias i_2 = kotlin.coroutines.CoroutineContext
