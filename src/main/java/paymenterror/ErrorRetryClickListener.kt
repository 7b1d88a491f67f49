/*
 * On a click, asks the router from screen.A0() to retry, passing null as the argument.
 */
package paymenterror

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.c_2

internal class ErrorRetryClickListener(
    private val screen: c_2
) : View.OnClickListener {

    override fun onClick(view: View?) = with(screen.A0()) {
        router.retry(null)
    }
}
