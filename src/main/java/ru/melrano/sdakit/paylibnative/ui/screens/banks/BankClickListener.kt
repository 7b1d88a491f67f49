/*
 * Routes clicks from two screens through one listener, with kind choosing the path. Kind 0 handles
 * a bank row in BanksFragment, and any other value forwards a track click from FavoritesAdapter to
 * its listener.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.banks

import android.view.View
import bankselection.BankScreenModels
import com.google.android.gms.internal.ads.o9_2
import app.payment.state.PaymentEvent
import app.favorites.ui.FavoritesAdapter
import scopes.viewModelScope
import su.lornero.mediabricks.favorites.FavoriteTrack

/**
 * Target and item are untyped, and kind decides which casts onClick applies, so a mismatched
 * combination throws ClassCastException on click.
 */
class BankClickListener(
   private val target: Any,
   private val kind: Int,
   private val item: Any
) : View.OnClickListener {

   override fun onClick(v: View) {
      when (kind) {
         0 -> {
            val fragment = target as BanksFragment
            val item = item as BankScreenModels.BankListItems.BankListItem
            val viewModel = fragment.viewModel
            // A click on a bank that is not installed does nothing.
            if (item.isInstalled) {
               // The payment event is dispatched before openBank is scheduled.
               viewModel.actionDispatcher.dispatch(
                  PaymentEvent.PaySheetPaymentSBP(
                     bankName = item.bankName,
                     bankPackageName = item.packageName,
                     installedApps = viewModel.installedApps
                  )
               )
               // Launches the bank opening in the view model's scope with default context and start
               o9_2.e(viewModelScope(viewModel), null, null, {
                  viewModel.openBank(item.url)
               }, 3)
            }
         }
         else -> {
            val adapter = target as FavoritesAdapter
            val item = item as FavoriteTrack
            val position = FavoritesAdapter.TrackViewHolder.VIEW_TYPE
            // A new ArrayList copy of adapter.tracks is passed, so later changes to the adapter's
            // list don't affect what the listener receives.
            adapter.listener.onTrackClick(
               item,
               ArrayList(adapter.tracks)
            )
         }
      }
   }
}
