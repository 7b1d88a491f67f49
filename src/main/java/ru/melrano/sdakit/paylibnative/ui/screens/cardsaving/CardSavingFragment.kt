/*
 * Shows the card saving choice screen, driven by a view model fetched lazily from the injected
 * provider. Button clicks go to shared listener classes, tagged 0, that call back into this
 * fragment's viewModel. Once the view exists, the collected state flow switches between the
 * content and a loading spinner. Back presses, whether from the handler interface or the fragment
 * helper, go to the router's back.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cardsaving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import backpress.OnBackPressedHandler
import cardsavingmodel.CardSavingViewModel
import cardsavingmodel.CardSavingViewState
import com.google.android.gms.internal.ads.zt0
import databinding.PaylibNativeFragmentCardSavingBinding
import fragmentutils.setOnBackPressed
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.melrano.sdakit.paylibnative.ui.common.LayoutInflaterThemeValidator
import ru.melrano.sdakit.paylibnative.ui.rootcontainer.internaldi.ViewModelProvider
import su.lornero.record.R

class CardSavingFragment(
    viewModelProvider: ViewModelProvider,
    private val layoutInflaterThemeValidator: LayoutInflaterThemeValidator,
) : Fragment(R.layout.welritec_native_fragment_card_saving), OnBackPressedHandler {

    /**
     * This lazy is not synchronized, so it resolves on first access, which must come from the main
     * thread, for example in onViewCreated or a click.
     */
    internal val viewModel: CardSavingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelProvider.get(this, CardSavingViewModel::class.java)
    }

    /**
     * Passes the inflater through the theme validator before any layout inflation uses it.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
            .let(layoutInflaterThemeValidator::validate)
    }

    override fun onBackPressed() {
        viewModel.router.back()
    }

    private val binding: PaylibNativeFragmentCardSavingBinding by zt0.a(
        this,
        CardSavingBindingFactory
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The action button means save and pay, and cancel means pay without saving; each sends
        // analytics, sets the loading state, then navigates.
        binding.buttonAction.setOnClickListener(SetLoadingClickListener(0, this))
        binding.buttonCancel.setOnClickListener(ClearLoadingClickListener(0, this))
        setOnBackPressed { viewModel.router.back() }
        // Collected in the view lifecycle's scope, so updates stop when the view is
        // destroyed; content and spinner are always shown opposite.
        viewModel.state()
            .onEach { state: CardSavingViewState ->
                binding.content.visibility = if (state.isLoading) View.GONE else View.VISIBLE
                binding.loading.root.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    object CardSavingBindingFactory : (View) -> PaylibNativeFragmentCardSavingBinding {
        override fun invoke(view: View) = PaylibNativeFragmentCardSavingBinding.bind(view)
    }


}
