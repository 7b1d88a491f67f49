// Join scaffold (stubs/join8/README.md): the RuStore core task (issue 14's stand-in), the members RadiosFragment calls.
package ru.rustore.sdk.core.tasks

class Task<T> {
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = this
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}
