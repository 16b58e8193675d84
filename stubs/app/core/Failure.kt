// Stand-in: core.Failure is an invented name for the failed value of kotlin's Result as a coroutine
// frame holds it unboxed (the stdlib's own class is internal): it carries the exception. Built by
// android.support.v4.media.session.h_2.n and by lambdas.SuspendLambda when a call resumes with an
// exception.
package core

class Failure(@JvmField val exception: Throwable)
