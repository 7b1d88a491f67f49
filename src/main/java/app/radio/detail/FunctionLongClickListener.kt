/*
 * Turns a view-to-Boolean function into a long-click listener whose result decides whether the
 * press is consumed.
 */
package app.radio.detail

import android.view.View

internal class FunctionLongClickListener(
        private val function: Function1<View?, Boolean>
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = function(view)

}
