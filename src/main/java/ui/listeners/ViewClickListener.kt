/*
 * Handles clicks for two screens, picked by kind: 0 expects an a_2 fragment, and any other value
 * expects a RadiosFragment.
 */
package ui.listeners

import android.view.View
import androidx.fragment.app.Fragment
import ru.melrano.sdakit.paylibnative.ui.screens.mobileb.a_2
import su.lornero.record.radios.RadiosFragment

class ViewClickListener(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A fragment that does not match kind fails this cast with ClassCastException.
                with(fragment as a_2) {
                    A0().h.h0(null)
                }
            }
            else -> {
                with(fragment as RadiosFragment) {
                    searchBar.searchInput.text?.clear()
                    hideKeyboard()
                }
            }
        }
    }
}
