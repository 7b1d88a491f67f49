/*
 * Handles a click on the favourite-track snackbar: it logs an analytics event, collapses the
 * activity's bottom sheet and opens the favorites screen.
 */
package app.di2

import android.os.Bundle
import android.view.View
import androidx.navigation.navOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import su.lornero.record.MainActivity
import su.lornero.record.R
import su.lornero.record.analytics.Analytics

class FavoriteSnackClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.reportEvent(EVENT_NAME_FAV_TRACK_SNACK_CLICK, null)
        activity.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Popping up to favoritesFragment inclusively removes any existing favorites entry, so
        // repeated clicks replace it instead of stacking copies.
        activity.navController.navigate(
            R.id.favorites,
            Bundle(0),
            navOptions { popUpTo(R.id.favoritesFragment) { inclusive = true } }
        )
    }

    companion object {
        private const val EVENT_NAME_FAV_TRACK_SNACK_CLICK = "FAV_TRACK_SNACK_CLICK"
    }
}
