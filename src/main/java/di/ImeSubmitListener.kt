/*
 * Forwards the keyboard's Done action as a call to r on C0(), passing the field's current text.
 */
package di

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm.a_2

internal class ImeSubmitListener(private val fragment: a_2) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.C0().r(view.text.toString())
        }
        // Returns true for every action, so other actions are consumed too.
        return true
    }
}
