/*
 * Forwards a click on the close control to the web payment screen's view model.
 */
package ui.webpayment

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.WebPaymentFragment

internal class WebPaymentCloseClickListener (
    private val screen: WebPaymentFragment,
): View.OnClickListener
{
    override fun onClick(v: View?) {
        screen.getViewModel().onCloseClick()
    }
}
