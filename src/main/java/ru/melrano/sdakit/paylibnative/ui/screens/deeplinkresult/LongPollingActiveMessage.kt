/*
 * Zero-argument function returning fixed Russian text about onViewPaused with long polling active.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult

internal object LongPollingActiveMessage : () -> String {
    override fun invoke() = "onViewPaused() LongPooling активен - недожидаемся и переходим на ручное обновление"
}
