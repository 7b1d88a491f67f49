/*
 * Handles clicks that clear the entered code by emitting on the view model's code reset flow.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ClearCodeClickListener(
    private val fragment: MobileConfirmationFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The emit runs inside viewModelScope, so it is tied to the view model's lifetime.
        viewModel.viewModelScope.launch {
            viewModel.codeResetFlow.emit(Unit)
        }
    }

    /**
     * Read through the fragment on each click rather than cached at construction.
     */
    private val viewModel get() = fragment.viewModel
}
