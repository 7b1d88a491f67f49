/*
 * Merges two LiveData sources into one value of type S, recomputed by the combine function
 * whenever either source emits. Each source's last value is cached so that an update from one side
 * can pair with the other; until a source has emitted, its cached value is null.
 */
package su.lornero.bricks.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class CombinedLiveData<T, K, S> : MediatorLiveData<S> {

    private var firstValue: T? = null
    private var secondValue: K? = null

    private val combine: (T?, K?) -> S

    constructor(
        source1: LiveData<T>,
        source2: LiveData<K>,
        combine: (T?, K?) -> S
    ) : super() {
        this.combine = combine
        super.addSource(source1) { t ->
            this@CombinedLiveData.firstValue = t
            // Example: if source2 has not emitted yet, combine(t, null) still runs and publishes
            // its result.
            this@CombinedLiveData.value = this@CombinedLiveData.combine(t, this@CombinedLiveData.secondValue)
        }
        super.addSource(source2) { k ->
            this@CombinedLiveData.secondValue = k
            this@CombinedLiveData.value = this@CombinedLiveData.combine(this@CombinedLiveData.firstValue, k)
        }
    }

    // Both sources are fixed at construction and cannot be removed.
    override fun <T> removeSource(toRemove: LiveData<T>) {
        throw UnsupportedOperationException()
    }

    override fun <T> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        super.addSource(source, onChanged)
    }

}
