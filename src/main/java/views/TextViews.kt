package views

import android.widget.TextView

/**
 * Shows the text in the view (a HideableTextView hides itself while the text is empty).
 */
fun TextView.showText(text: CharSequence?) {
    this.text = text
}
