// Stand-in for the RuStore core SDK's task failure listener (ru.rustore.sdk.core.tasks).
package ru.rustore.sdk.core.tasks

fun interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}
