// Stand-in: s4.r0_2 is a shrunk name of kotlinx.coroutines' Job.Key, the key of a context's Job; a is its
// shrunk instance field, handing on the real key.
package s4

import kotlinx.coroutines.Job

object r0_2 {
    @JvmField
    val a: Job.Key = Job
}
