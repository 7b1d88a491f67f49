package views

import android.widget.TextView
import androidx.core.view.isVisible

/**
 * Shows [text] in the view, hiding the view while the text is empty (the HideableTextView
 * behaviour, for any TextView).
 */
fun TextView.showText(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}
