/*
 * Clears the web payment screen's shared touch flag on ACTION_DOWN events and leaves it unchanged
 * for other actions.
 */
package ui.webpayment

import android.view.MotionEvent
import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.WebPaymentFragment

internal class WebPaymentReleaseTouchListener(
    private val screen: WebPaymentFragment,
) : View.OnTouchListener
{
    override fun onTouch(v: View?, ev: MotionEvent): Boolean
    {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            screen.touchState.isTouched = false
        }
        // Returns false, so the view still handles the touch itself.
        return false
    }
}
