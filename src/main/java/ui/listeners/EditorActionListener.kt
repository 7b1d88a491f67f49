/*
 * Runs owner.C0() when the keyboard reports the Done action.
 */
package ui.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2

class EditorActionListener(
    val owner: a_2
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.C0()
        }
        // True is returned for every action ID, not just Done, so TextView skips its own default
        // handling.
        return true
    }
}
