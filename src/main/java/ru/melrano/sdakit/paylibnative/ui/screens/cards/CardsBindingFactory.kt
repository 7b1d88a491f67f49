/*
 * Turns the inflated cards screen root view into a PaylibNativeFragmentCardsBinding. For each
 * required ID, zt0.f is called with the root and that ID. A null result stops the whole bind with
 * a NullPointerException naming the resource, so the layout must contain every one of these views.
 * Two children are wrapped in their own nested bindings before everything is passed to the binding
 * constructor.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.zt0
import databinding.PaylibNativeFragmentCardsBinding
import databinding.PaylibNativeInvoiceDetailsBinding
import databinding.PaylibNativeLoadingBinding
import ru.melrano.sdakit.paylibnative.ui.common.view.WelritecButton
import su.lornero.record.R

internal object CardsBindingFactory :
    (View) -> PaylibNativeFragmentCardsBinding {
    override fun invoke(view: View): PaylibNativeFragmentCardsBinding {
        val id = R.id.bottom_sheet_handle
        val bottomSheetHandle = zt0.f(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val id2 = R.id.btn_add_card_and_pay
        val btnAddCardAndPay = zt0.f(view, id2) as WelritecButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
        val id3 = R.id.content
        val content = zt0.f(view, id3) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
        val id4 = R.id.header_barrier
        // The header barrier is only checked for presence; its value is neither kept nor passed to
        // the binding.
        zt0.f(view, id4) as Barrier?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
        val id5 = R.id.invoice_details
        val invoiceDetails = zt0.f(view, id5)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id5)}")
        // The invoice details view becomes its own nested binding through the generated bind
        // method, so its inner views are resolved there rather than here.
        val binding = PaylibNativeInvoiceDetailsBinding.bind(invoiceDetails)
        val id6 = R.id.iv_card_selection_back
        val ivCardSelectionBack = zt0.f(view, id6) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id6)}")
        val id7 = R.id.loading
        val loading = zt0.f(view, id7)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id7)}")
        // The loading view must be a FrameLayout; any other type makes this cast throw
        // ClassCastException instead of the missing-view error.
        val binding2 = PaylibNativeLoadingBinding(loading as FrameLayout)
        val root = view as FrameLayout
        val id8 = R.id.rv_cards
        val rvCards = zt0.f(view, id8) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id8)}")
        val id9 = R.id.tv_card_selection_title
        val tvCardSelectionTitle = zt0.f(view, id9) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id9)}")
        val id10 = R.id.view_divider
        val viewDivider = zt0.f(view, id10)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id10)}")
        // The root FrameLayout fills two constructor slots, the first and the eighth, so both
        // refer to the same view object.
        return PaylibNativeFragmentCardsBinding(
            root,
            bottomSheetHandle,
            btnAddCardAndPay,
            content,
            binding,
            ivCardSelectionBack,
            binding2,
            root,
            rvCards,
            tvCardSelectionTitle,
            viewDivider
        )
    }
}
