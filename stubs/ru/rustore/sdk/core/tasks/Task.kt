// Stand-in for the RuStore core SDK's Task (ru.rustore.sdk.core.tasks, shipped inside the RuStore
// SDKs, which no registry serves): the result of an SDK call, delivered to the success or failure
// listeners added to it. A listener added after the task has completed is called at once.
package ru.rustore.sdk.core.tasks

class Task<T> {
    private var completed = false
    private var result: T? = null
    private var error: Throwable? = null
    private val successListeners = mutableListOf<OnSuccessListener<T>>()
    private val failureListeners = mutableListOf<OnFailureListener>()

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (!completed) successListeners += listener
        else if (error == null) @Suppress("UNCHECKED_CAST") listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (!completed) failureListeners += listener
        else error?.let { listener.onFailure(it) }
        return this
    }

    /** Completes the task with its value (the SDK side). */
    fun setResult(value: T) {
        if (completed) return
        completed = true
        result = value
        successListeners.forEach { it.onSuccess(value) }
        successListeners.clear()
        failureListeners.clear()
    }

    /** Completes the task with its error (the SDK side). */
    fun setException(throwable: Throwable) {
        if (completed) return
        completed = true
        error = throwable
        failureListeners.forEach { it.onFailure(throwable) }
        successListeners.clear()
        failureListeners.clear()
    }
}
