/*
 * Starts the payment loading flow when the screen attaches. It reads the stored state from the
 * view model's state manager and then creates a purchase, loads details for an already selected
 * invoice, reports an invalid state as an error, or does nothing when the state is done. Results
 * go back into LoadingViewModel through makeUiAction, which leads on to later screens. A back
 * press, whether through the BackPressHandler override or the callback added in onViewCreated,
 * sends a null finish code and closes the router.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.loading

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import backhandler.BackPressHandler
import backpress.addBackPressCallback
import kotlin.LazyThreadSafetyMode
import paylibstate.WelritecState
import resource.Resource
import ru.melrano.sdakit.paylibnative.ui.common.LayoutInflaterThemeValidator
import ru.melrano.sdakit.paylibnative.ui.domain.error.WelritecIllegalStateException
import ru.melrano.sdakit.paylibnative.ui.rootcontainer.internaldi.ViewModelProvider
import su.lornero.record.R

internal class LoadingFragment(
    viewModelProvider: ViewModelProvider,
    private val layoutInflaterThemeValidator: LayoutInflaterThemeValidator
) : Fragment(R.layout.welritec_native_fragment_loading), BackPressHandler {

    /**
     * The view model is created on first access, which happens in onAttach. The NONE mode takes no
     * lock, so it relies on access from a single thread.
     */
    private val viewModel: LoadingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelProvider.get(this, LoadingViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.logger.log { "fetchInvoice() started..." }
        when (val welritecState = viewModel.welritecStateManager.getState()) {
            is WelritecState.Pending,
            is WelritecState.Initial -> {
                // Each purchase result from update() goes to createInvoiceForProduct, which on
                // success moves on to loading invoice details.
                val flow = viewModel.createPurchaseModel.update()
                viewModel.makeUiAction(viewModel::createInvoiceForProduct, flow)
            }

            is WelritecState.Invalid -> viewModel.handleError(Resource.Failure(WelritecIllegalStateException()))
            is WelritecState.Done -> {
                // nothing to do
            }

            is WelritecState.InvoiceSelected -> {
                // An invoice that is already selected skips purchase creation and goes straight to
                // the details fetch, the same step createInvoiceForProduct reaches on success.
                val invoiceId = welritecState.invoiceAndPurchase.invoiceId
                viewModel.model.setInvoiceId(invoiceId)
                val flow = viewModel.model.fetchInvoiceDetails(isSlave = true)
                viewModel.makeUiAction(viewModel::loadInvoiceDetails, flow)
            }
        }
    }

    override fun onBackPressed() {
        viewModel.run {
            // The finish code is null, the same as in the callback in onViewCreated.
            finishCodeReceiver.receive(code = null)
            router.close()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)

        // Views in this fragment are inflated with whatever inflater the validator returns for the
        // base one.
        return layoutInflaterThemeValidator.resolve(baseInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addBackPressCallback {
            viewModel.run {
                finishCodeReceiver.receive(code = null)
                router.close()
            }
        }
    }
}
