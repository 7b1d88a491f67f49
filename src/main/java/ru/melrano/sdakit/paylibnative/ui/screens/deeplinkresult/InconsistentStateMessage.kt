/*
 * Zero-argument function object that returns one fixed Russian message each call.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult

internal object InconsistentStateMessage : () -> String {
    override fun invoke() = "Библиотека находится в неконсистентном состоянии"
}
