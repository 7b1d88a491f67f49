/*
 * Marks the web payment screen as touched when a finger goes down, through the touchState flag it
 * shares with the release listener.
 */
package ui.webpayment

import android.view.MotionEvent
import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.WebPaymentFragment

internal class WebPaymentPressTouchListener(
    private val screen: WebPaymentFragment,
) : View.OnTouchListener
{
    override fun onTouch(
        v: View?,
        ev: MotionEvent
    ): Boolean
    {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            screen.touchState.isTouched = true
        }
        // Returning false leaves the event for the view to handle.
        return false
    }
}
