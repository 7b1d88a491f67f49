/*
 * Fetches bank items from itemSource and turns each into a list row, marking it installed when the
 * package manager resolves its package name. Rows for banks not installed are dropped unless
 * sbpChecker is enabled. The rest are sorted with BankComparator, and the first installed bank is
 * highlighted. The result is published as Empty or BankListItems. On failure, handleError shows
 * the error on the loading screen.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.banks

import android.content.pm.PackageManager
import app.payment.state.PaymentEvent
import bankscreen.BankComparator
import bankscreen.BankScreenModels
import bankscreen.BanksViewModel
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction

/** Scope: [BanksViewModel] */
internal suspend fun BanksViewModel.loadBanksList() {
    itemSource.fetchItems()
        .onSuccess { items ->
            val banks = items
                .map {
                    val resolveInfo = try {
                        // Only whether the call throws matters; the returned info is discarded.
                        packageManager.getPackageInfo(it.packageName, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    BankScreenModels.BankListItems.BankListItem(
                        title = it.title,
                        iconUrl = it.iconUrl,
                        packageName = it.packageName,
                        installed = resolveInfo,
                        schemaDeeplink = it.schemaDeeplink,
                        highlighted = false
                    )
                }
                .filter { sbpChecker.isEnabled() || it.installed }
                .sortedWith(BankComparator())
                .toMutableList()

            // set first installed bank to highlighted
            banks.indexOfFirst { it.installed }.takeIf { it >= 0 }?.let { firstInstalledIndex ->
                val firstInstalledBank = banks[firstInstalledIndex]
                // Sorting runs first, so the highlight goes to the earliest installed bank in
                // comparator order: for sorted [A not installed, B installed, C installed], only B
                // is highlighted.
                banks[firstInstalledIndex] = firstInstalledBank.copy(highlighted = true)
            }

            // Empty covers both an empty fetch and a list where every bank was filtered out, for
            // example when SBP is disabled and nothing is installed.
            val screenState = if (banks.isEmpty()) BankScreenModels.Empty else BankScreenModels.BankListItems(banks)
            // Only the non-empty case reaches the cast, so an empty list leaves installedPackages
            // at its previous value.
            if (screenState != BankScreenModels.Empty && screenState != BankScreenModels.Loading) {
                installedPackages = (screenState as BankScreenModels.BankListItems).items
                    .filter { it.installed }
                    .map { it.packageName }
            }
            state.value = screenState

            // Reads the unfiltered items, so unknown packages are reported even when their rows
            // were filtered out of the list.
            val unknownPackageNames = items
                .filterNot { it.isKnownPackage }
                .map { it.packageName }
            if (unknownPackageNames.isNotEmpty()) {
                logger.log(UnknownPackagesMessage(unknownPackageNames))
                actionDispatcher.dispatch(PaymentEvent.PaySheetPaymentSBPMissedPackages(unknownPackageNames))
            }
        }
        .onFailure {
            // The failure happens before any list is shown, so it is reported on the loading
            // screen rather than the bank choice screen.
            handleError(
                e = it,
                errorCategory = PaymentButtonAction.BanksLoadingError,
                onChooseBanksScreen = false,
                onLoadingScreen = true,
            )
        }
}
