/*
 * Each click calls owner.C0(), the same call EditorActionListener makes for the Done action.
 */
package ui.listeners

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2

class SubmitClickListener(
    val owner: a_2
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.C0()
    }
}
