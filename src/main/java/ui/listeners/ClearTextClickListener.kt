/*
 * Each click sets the text reached through owner.z0().j to null, clearing it.
 */
package ui.listeners

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2

class ClearTextClickListener(
    val owner: a_2
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.z0().j.setText(null)
    }
}
