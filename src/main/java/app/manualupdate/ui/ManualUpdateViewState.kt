/*
 * Holds the invoice to show, which may be null, and whether brand info still needs loading.
 */
package app.manualupdate.ui

import invoice.InvoiceDetails

internal data class ManualUpdateViewState(
    val invoice: InvoiceDetails?,
    val needToLoadBrandInfo: Boolean
)
