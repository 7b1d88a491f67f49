package su.lornero.bricks.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import su.lornero.bricks.data.Resource

// Emits LOADING, then the source data; if a fetch succeeds, onSuccess handles it, otherwise an error is emitted and the source is re-attached.
// Runs on the IO dispatcher, so onSuccess may write to the database.
fun <E : Any, R : Any> performGetOperation(
    source: () -> LiveData<E>,
    fetch: (suspend () -> Resource<R>)?,
    onSuccess: (suspend (R) -> Unit)?
): LiveData<Resource<E?>> = liveData(Dispatchers.IO) {
    emit(Resource(Resource.Status.LOADING, null))
    val sourceLiveData: LiveData<Resource<E?>> =
        source().map { return@map Resource(Resource.Status.SUCCESS, it) }
    emitSource(sourceLiveData)
    if (fetch == null || onSuccess == null) return@liveData

    val fetchedResource = fetch()
    if (fetchedResource.status == Resource.Status.SUCCESS) {
        // The fetched data is not emitted here; observers see only what the source LiveData
        // delivers. A SUCCESS with null data throws.
        onSuccess(fetchedResource.data!!)
    } else {
        // An error result must carry a message, or this throws.
        emit(Resource.error(fetchedResource.message!!))
        // Calling emit detaches the source added by emitSource, so the source is attached again
        // here; otherwise later source updates would stop reaching observers after an error.
        emitSource(sourceLiveData)
    }

}

// Fetches once and emits either the data or the error.
fun <E : Any> performGetOperation(
    fetch: suspend () -> Resource<E>
): LiveData<Resource<E>> = liveData {
    val fetchedResource = fetch()
    if (fetchedResource.status == Resource.Status.SUCCESS) {
        emit(Resource(Resource.Status.SUCCESS, fetchedResource.data!!))
    } else {
        emit(Resource.error(fetchedResource.message!!))
    }
}

// Repeats the fetch forever, waiting delayMillis after each emission.
fun <E : Any> performGetOperationPeriodically(
    fetch: suspend () -> Resource<E>,
    delayMillis: Long = 15000
): LiveData<Resource<E>> = liveData {
    while (true) {
        val fetchedResource = fetch()
        if (fetchedResource.status == Resource.Status.SUCCESS) {
            emit(Resource(Resource.Status.SUCCESS, fetchedResource.data!!))
        } else {
            emit(Resource.error(fetchedResource.message!!))
        }
        // The loop ends only when the liveData coroutine is cancelled, which this suspending delay
        // allows.
        delay(delayMillis)
    }

}
