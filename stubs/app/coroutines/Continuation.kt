// Stand-in: coroutines.Continuation is an invented name for kotlin.coroutines.Continuation, as the
// decompiled coroutine frames hold it (of any value).
package coroutines

typealias Continuation = kotlin.coroutines.Continuation<Any?>
