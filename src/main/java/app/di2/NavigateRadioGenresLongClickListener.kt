/*
 * Long-press handler that opens the radio genres screen with all_filters set, only while the
 * radios screen is current; it always returns true, which consumes the press.
 */
package app.di2

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import su.lornero.record.R

class NavigateRadioGenresLongClickListener(navController: NavController) : View.OnLongClickListener {
    val navController: NavController = navController

    override fun onLongClick(v: View?): Boolean {
        if (navController.currentDestination?.id == R.id.radiosFragment) {
            navController.navigate(R.id.radioGenresFragment, bundleOf("all_filters" to true))
        }
        return true
    }
}
