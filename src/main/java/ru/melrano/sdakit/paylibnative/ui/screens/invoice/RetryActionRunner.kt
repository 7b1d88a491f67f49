package ru.melrano.sdakit.paylibnative.ui.screens.invoice

/**
 * Performs the retry action, falling back to [InvoiceDetailsViewModel.retry] when the payment ways widget returns false.
 */
internal class RetryActionRunner(private val viewModel: InvoiceDetailsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        // retry() runs only when handleRetry() returns false, so the widget can handle the retry
        // itself.
        if (!torlaNorWidget.handleRetry()) retry()
    }
}
