/*
 * On a click, calls dismiss() on the object from screen.A0() and ignores the clicked view.
 */
package paymenterror

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.c_2

internal class ErrorDismissClickListener(
    private val screen: c_2
) : View.OnClickListener {

    override fun onClick(view: View?) = with(screen.A0()) {
        dismiss()
    }
}
