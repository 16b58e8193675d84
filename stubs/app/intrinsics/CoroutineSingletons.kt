// Stand-in: intrinsics.CoroutineSingletons is an invented name for kotlin's coroutine intrinsics;
// COROUTINE_SUSPENDED hands on the stdlib's own marker of a suspended call.
package intrinsics

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
