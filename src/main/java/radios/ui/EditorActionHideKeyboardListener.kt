/*
 * Editor-action listener that hides the soft keyboard when the IME search action fires, using the
 * window token of the view that raised it.
 */
package radios.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class EditorActionHideKeyboardListener(
    val editorView: TextInputEditText
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Hide the keyboard once the search action is triggered
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = editorView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v!!.windowToken, 0)
        }
        // Returning false leaves the action unconsumed, so any further handling of the search
        // action still runs.
        return false
    }

}
