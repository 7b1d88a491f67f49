// Stand-in for the RuStore core SDK's TaskHelper (ru.rustore.sdk.core.tasks, which no registry
// serves): runs an SDK call on the given dispatcher and completes a Task with its value or error
// on the main thread, where the listeners are called.
package ru.rustore.sdk.core.tasks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskHelper {
    fun <T> wrap(dispatcher: CoroutineDispatcher, block: suspend () -> T): Task<T> {
        val task = Task<T>()
        CoroutineScope(dispatcher).launch {
            val result = runCatching { block() }
            withContext(Dispatchers.Main) {
                result.fold({ task.setResult(it) }, { task.setException(it) })
            }
        }
        return task
    }
}
