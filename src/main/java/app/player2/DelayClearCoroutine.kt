/*
 * Clears a shared job reference after a 900 ms wait, so readers of that state then see no pending
 * job.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class DelayClearCoroutine(

    private val jobRef: MutableState<Job?>

) : suspend (CoroutineScope) -> Unit {


    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(900L)
        jobRef?.value = null
    }
}
