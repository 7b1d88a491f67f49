/*
 * Shows the card selection screen in a fragment and keeps it in step with CardsViewModel. From
 * onCreate, a coroutine collects viewModel.viewStates while the lifecycle is at least started. It
 * switches between a loading layout and a content layout that holds the card list, the title and
 * the pay button. onViewCreated wires the adapter, the back icon, the pay button and system back
 * presses to the view model and its router, and may start an error retry from the fragment
 * arguments.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import backpress.BackPressDispatcher
import cardslist.BackClickListener
import cardslist.CardsAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.ads.zt0
import databinding.PaylibNativeFragmentCardsBinding
import invoice.bindInvoiceView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providers.ScreenState
import retry.RetryClickListener
import ru.melrano.sdakit.paylibnative.ui.common.LayoutInflaterThemeValidator
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.rootcontainer.internaldi.ViewModelProvider
import su.lornero.record.R

internal class CardsFragment(
    viewModelProvider: ViewModelProvider,
    private val layoutInflaterThemeValidator: LayoutInflaterThemeValidator
) : Fragment(R.layout.welritec_native_fragment_cards), RetryClickListener {

    /**
     * Resolved from viewModelProvider on first access, scoped to this fragment, with no
     * synchronization of the lazy initializer.
     */
    val viewModel: CardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelProvider.get(this, CardsViewModel::class.java)
    }

    private val binding: PaylibNativeFragmentCardsBinding by zt0.a(
        this,
        CardsBindingFactory
    )

    /**
     * requireContext throws while the fragment is detached, so the first read must come after
     * attachment; creating the adapter is one such read.
     */
    private val glideRequestManager: RequestManager by lazy {
        Glide.with(requireContext())
    }

    private val adapter: CardsAdapter by lazy {
        // Choosing another card in the list takes the same path as the retry button, through
        // onRetryClick.
        CardsAdapter(glideRequestManager = glideRequestManager, useAnotherCardListener = { this.onRetryClick() })
    }

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // whenStarted holds the block until the lifecycle reaches STARTED, so binding is
            // touched only once the view exists, even though collection is launched in onCreate.
            whenStarted {
                viewModel.viewStates.collect {
                    when (it.status) {
                        ScreenState.Content -> {
                            binding.invoiceDetails.bindInvoiceView(
                                glideRequestManager,
                                it.invoice,
                                it.isInvoiceVisible
                            )
                            // The list is replaced wholesale and fully redrawn on every Content
                            // state; for example, three cards followed by a state with two leaves
                            // exactly two.
                            adapter.items.clear()
                            adapter.items.addAll(it.cards)
                            adapter.notifyDataSetChanged()

                            val titleResId = when (it.titleType) {
                                CardsViewModel.TitleType.ANOTHER_CARD -> R.string.welritec_native_select_another_card
                                CardsViewModel.TitleType.SELECT_METHOD -> R.string.welritec_native_payment_select_method_title
                            }
                            binding.tvCardSelectionTitle.text = getString(titleResId)
                            binding.tvCardSelectionTitle.gravity = Gravity.CENTER_VERTICAL
                            // Place the title below the back button
                            with(ConstraintSet()) {
                                // Cloning the current constraints first keeps every other
                                // constraint in content and changes only the title's top
                                // connection.
                                this.clone(binding.content)
                                this.connect(
                                    R.id.tv_card_selection_title,
                                    ConstraintSet.TOP,
                                    R.id.iv_card_selection_back,
                                    ConstraintSet.BOTTOM
                                )
                                this.applyTo(binding.content)
                            }
                            binding.btnAddCardAndPay.setText(getString(it.buttonText))
                            binding.btnAddCardAndPay.visibility =
                                if (it.isButtonVisible) View.VISIBLE else View.GONE
                            binding.loading.root.visibility = View.GONE
                            binding.invoiceDetails.root.visibility = View.GONE
                            binding.viewDivider.visibility = View.GONE
                            binding.content.visibility = View.VISIBLE
                        }
                        // Loading hides the content and shows the spinner together with the
                        // invoice details and the divider.
                        ScreenState.Loading -> {
                            binding.content.visibility = View.GONE
                            binding.loading.root.visibility = View.VISIBLE
                            binding.invoiceDetails.root.visibility = View.VISIBLE
                            binding.viewDivider.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onRetryClick() {
        // A null pay event goes out first, then the router is asked to retry, so the view model
        // receives them in that order.
        viewModel.payEvents.send(null)
        viewModel.router.retry()
    }

    /**
     * Every inflater this fragment obtains passes through the theme validator, so its views
     * inflate with that theme applied.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        layoutInflaterThemeValidator.applyTheme(super.onGetLayoutInflater(savedInstanceState))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvCards.adapter = adapter
        binding.ivCardSelectionBack.setOnClickListener(BackClickListener(this))
        binding.btnAddCardAndPay.setOnClickListener(PayButtonClickListener(this))

        BackPressDispatcher.addCallback(this) {
            viewModel.router.back(null)
        }

        // With no arguments or no ERROR_ACTION entry, action is null and no retry happens; only
        // RetryAction triggers errorActions.retry.
        val action = arguments?.getParcelable<PaymentButtonAction>("ERROR_ACTION")
        if (action == PaymentButtonAction.RetryAction) {
            viewModel.errorActions.retry()
        }

        // A new listener is created for each view, and notifyDataSetChanged rebinds items already
        // shown so they pick it up.
        adapter.listener = ActionListener(viewModel, lifecycleScope)
        adapter.notifyDataSetChanged()
    }

    /**
     * Adapter listener that exposes the fragment's lifecycle coroutine scope as a plain
     * CoroutineScope.
     */
    class ActionListener(
        vm: CardsViewModel,
        scope: LifecycleCoroutineScope
    ) : CardsAdapter.Listener {

        val scope: CoroutineScope = scope
    }
}
