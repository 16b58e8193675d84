// Stand-in: a_2 is a shrunk executor that R8 placed in this package; kind 0 runs each task on the calling
// thread (profileinstaller's Runnable::run).
package androidx.media3.exoplayer.dash.offline

import java.util.concurrent.Executor

class a_2(private val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
