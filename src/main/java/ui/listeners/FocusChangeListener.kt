/*
 * Calls owner.D0() on every focus change, whether focus was gained or lost.
 */
package ui.listeners

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2

class FocusChangeListener(
    val owner: a_2
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        owner.D0()
    }
}
