/*
 * Hosts the availability check without inflating a layout, since 0 is passed as the content
 * layout. On creation it attaches an observer to the view model's state. When a ViewState.Content
 * arrives, it returns that result to the caller as RESULT_OK under
 * PURCHASE_AVAILABILITY_RESULT_KEY and finishes. Any other state leaves the screen open.
 */
package ru.rustore.sdk.billingclient.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import state.ViewState

internal class RuStoreBillingClientActivity : AppCompatActivity(0) {
    /**
     * Lazy, so the provider is only built once the activity exists; ViewModelProvider hands back
     * the same instance across configuration changes.
     */
    private val viewModel: RuStoreBillingClientViewModel by lazy {
        ViewModelProvider(this).get(RuStoreBillingClientViewModel::class.java)
    }

    fun finishWithResult(result: PurchaseAvailabilityResult) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(PURCHASE_AVAILABILITY_RESULT_KEY, result)
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.e(this, UpdateUiObserver(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val PURCHASE_AVAILABILITY_RESULT_KEY = "PURCHASE_AVAILABILITY_RESULT_KEY"
    }

    private class UpdateUiObserver(val activity: RuStoreBillingClientActivity) :
        Observer<ViewState> {
        override fun onChanged(state: ViewState) {
            if (state is ViewState.Content) {
                activity.finishWithResult(state.result)
            }
        }
    }
}
