// Join scaffold (stubs/join8/README.md): the RuStore core task's success listener (issue 14's stand-in).
package ru.rustore.sdk.core.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
