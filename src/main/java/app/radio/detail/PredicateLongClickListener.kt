/*
 * Passes long clicks, including a null view, to a predicate and consumes the event only when the
 * predicate returns true.
 */
package app.radio.detail

import android.view.View

internal class PredicateLongClickListener(
        private val function: Function1<View?, Boolean>
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean = function(view) == true

}
