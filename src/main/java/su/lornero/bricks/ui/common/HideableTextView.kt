/*
 * Text view whose visibility follows its text: shown when non-empty, hidden for null or empty
 * text.
 */
package su.lornero.bricks.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

class HideableTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Setting isVisible to false makes the view GONE, so it takes no layout space.
        isVisible = !text.isNullOrEmpty()
        super.setText(text, type)
    }

}
