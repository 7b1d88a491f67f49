/*
 * Zero-argument function returning fixed Russian text about onViewPaused with long polling
 * inactive.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult

internal object LongPollingInactiveMessage : () -> String {
    override fun invoke() = "onViewPaused() LongPooling не активен"
}
