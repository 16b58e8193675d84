// Stand-in: s4.s0_2 is a shrunk name of kotlinx.coroutines' Job; b is its shrunk cancel(cause).
package s4

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

typealias s0_2 = Job

fun Job.b(cause: CancellationException?) = cancel(cause)
