/*
 * On click, reads the text of e from A0() and makes the same r call as ImeSubmitListener.
 */
package di

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm.a_2

internal class SubmitCodeClickListener(private val fragment: a_2) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.C0().r(fragment.A0().e.text.toString())
    }
}
