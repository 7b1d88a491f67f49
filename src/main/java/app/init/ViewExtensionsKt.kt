/*
 * View helpers for the invoice screen: debounced click wiring, binding invoice data into
 * InvoiceBinding views, and showing the soft keyboard.
 */
package app.init

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import app.payment.model.InvoiceDetails
import functions.ClickAction
import databinding.InvoiceBinding
import su.lornero.record.R

/**
 * The action is wrapped twice: LambdaClickListener adapts it, and DebouncedClickListener drops
 * taps within 300 ms of the last accepted one.
 */
fun View.setDebouncedClickListener(action: ClickAction<Unit>) = setOnClickListener(DebouncedClickListener(LambdaClickListener(action)))

fun bindInvoiceView(
    binding: InvoiceBinding,
    requestManager: RequestManager,
    invoice: InvoiceDetails?,
    showInvoice: Boolean
) {
    binding.icon.run {
        // The remote icon loads through Glide at HIGH priority only when showInvoice is true and
        // the URL is non-blank. Otherwise the drawable comes from the theme's
        // welritec_native_invoice_icon attribute.
        val loadIconAction = if (showInvoice && invoice?.iconUrl?.isNotBlank() == true) {
            { requestManager.load(invoice?.iconUrl).priority(Priority.HIGH).into(this) }
        } else {
            {
                val value = TypedValue()
                binding.root.context.theme.resolveAttribute(R.attr.welritec_native_invoice_icon, value, true)
                setImageResource(value.resourceId)
            }
        }
        loadIconAction.invoke()
    }
    binding.title.run {
        // When the invoice is hidden, the theme's header title string is shown instead.
        text = if (showInvoice) {
            invoice?.title
        } else {
            val value = TypedValue()
            binding.root.context.theme.resolveAttribute(R.attr.welritec_native_header_title, value, true)
            binding.root.context.getString(value.resourceId)
        }
    }
    binding.description.run {
        // Set regardless of showInvoice, so a null invoice clears the text.
        text = invoice?.description
    }
}

fun EditText.showKeyboard() {
    // Focus is requested before showSoftInput so this field is the one that receives the
    // keyboard's input.
    requestFocus()
    val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}
