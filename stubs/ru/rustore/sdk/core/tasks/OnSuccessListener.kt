// Stand-in for the RuStore core SDK's task success listener (ru.rustore.sdk.core.tasks).
package ru.rustore.sdk.core.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
