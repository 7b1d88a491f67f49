package ru.melrano.sdakit.paylibnative.ui.screens.invoice

/**
 * A simple utility class for showing the offer URL.
 */
internal class ShowOfferRunner(private val viewModel: InvoiceDetailsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        // Offer links are chosen by the declaration order of the payment way types
        val url = when (torlaNorModel.selectedWay().value?.ordinal) {
            1 -> "https://payments.example/img/cards_conditions.pdf"
            3, 5 -> "https://help.example/legal_info/offers"
            else -> null
        }
        url?.let { offerUrlFlow.emit(it) }
    }
}
