/*
 * Dispatches PaySheetClosed on every call; the resource contents are never inspected, so any value
 * passed in triggers it.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import app.payment.model.Resource2
import app.payment.model.ResultInfo
import app.payment.state.PaymentEvent

internal class StateEventEmitter(private val handler: CardPayWidgetHandlerImpl) : suspend (Resource2<ResultInfo>) -> Unit {
    override suspend operator fun invoke(resource: Resource2<ResultInfo>) {
        handler.actionDispatcher.update(PaymentEvent.PaySheetClosed)
    }
}
