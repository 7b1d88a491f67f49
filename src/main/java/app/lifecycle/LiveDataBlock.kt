package app.lifecycle

import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds the block, scope and jobs that drive a [CoroutineLiveData].
 */
class LiveDataBlock<T>(
    val liveData: CoroutineLiveData<T>,
    val block: suspend LiveDataScope<T>.() -> Unit,
    val timeoutMillis: Long,
    val scope: CoroutineScope,
    val onDone: () -> Unit,
) {
    /**
     * Both jobs start null; callers must null-check them before cancelling or joining.
     */
    var cancellationJob: Job? = null
    var runningJob: Job? = null
}
