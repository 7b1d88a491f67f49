/*
 * Handles a click on the error action of screen c_2, using the state from screen.A0(). When
 * errorAction.c equals g_2.b, it first dispatches PaySheetPaymentMethodSwitched. It then always
 * navigates through the router with errorAction and startParams.
 */
package paymenterror

import android.view.View
import app.payment.state.PaymentEvent
import ru.melrano.sdakit.paylibnative.ui.common.view.c_2.g_2
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.c_2

internal class ErrorActionClickListener(
    private val screen: c_2
) : View.OnClickListener {

    override fun onClick(view: View?) = with(screen.A0()) {

        // Сообщаем конечному автомату, что переключение платежных средств произошло.
        if (errorAction.c == g_2.b) {
            actionDispatcher.dispatch(PaymentEvent.PaySheetPaymentMethodSwitched)
        }

        router.navigate(errorAction, startParams)
    }
}
