/*
 * Runs each submitted task synchronously on the calling thread.
 */
package app.stations

import java.util.concurrent.Executor

class DirectExecutor : Executor {

    override fun execute(command: Runnable) { command.run() }
}
