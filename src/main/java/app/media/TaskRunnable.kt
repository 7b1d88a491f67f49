/*
 * Runs a payload chosen by variant: variant 0 passes it to TaskHandler, and any other variant
 * invokes it as a no-argument function and discards the result.
 */
package app.media

import work.TaskHandler

class TaskRunnable(@JvmField val variant: Int, @JvmField val payload: Any) : Runnable {

    override fun run() {
        when (variant) {
            0 -> {
                TaskHandler.handle(payload)
                throw NullPointerException()
            }
            else -> {
                (payload as Function0<*>).invoke()
            }
        }
    }
}
