/*
 * Each click calls f.b(null), then h.a(), on the object owner.A0() returns.
 */
package ui.listeners

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2

class ContinueClickListener(
    val owner: a_2
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.A0().run {
            f.b(null)
            h.a()
        }
    }
}
