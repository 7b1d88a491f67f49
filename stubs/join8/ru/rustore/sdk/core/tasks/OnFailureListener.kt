// Join scaffold (stubs/join8/README.md): the RuStore core task's failure listener (issue 14's stand-in).
package ru.rustore.sdk.core.tasks

fun interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}
