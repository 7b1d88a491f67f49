/*
 * Shows at most one promotional card in a RecyclerView. The nullable promo field decides whether
 * the list holds zero or one item, and binding fills the message, the optional action button and
 * the optional close button from it. Clicks go to separate listener objects that get the bound
 * promo and this adapter. They report back through the listener field, which is the fragment
 * passed to the constructor.
 */
package app.ads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.ItemPromoBinding
import su.lornero.record.R
import su.lornero.record.promo.PromoEntity
import su.lornero.record.radios.RadiosFragment

class PromoAdapter(adapterHandler: RadiosFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object {
        /**
         * This is the only view type this adapter produces, and onCreateViewHolder rejects any
         * other value.
         */
        const val VIEW_TYPE_PROMO = 3
    }

    interface PromoListener {
        fun onPromoClosed(promoId: String)
    }

    /**
     * The fragment serves as the close callback, so this assignment compiles only because
     * RadiosFragment implements PromoListener.
     */
    val listener: PromoListener = adapterHandler

    init {
        setHasStableIds(true)
    }

    /**
     * The field's setter sends no adapter notification, so a change reaches the list only after
     * the caller triggers a refresh.
     */
    var promo: PromoEntity? = null

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_PROMO

    // The single promo item always has the same stable id
    override fun getItemId(position: Int): Long = -3L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != VIEW_TYPE_PROMO) throw IllegalArgumentException(viewType.toString())

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo, parent, false)
        // Look up every view of the layout; the first missing one is reported
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as AppCompatButton?
        if (button != null) {
            missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<View>(view, R.id.close_button) as AppCompatImageButton?
            if (closeButton != null) {
                missingId = R.id.message
                val message = ViewBindings.findChildViewById<View>(view, R.id.message) as TextView?
                if (message != null) {
                    val binding = ItemPromoBinding(view as CardView, button, closeButton, message)
                    return PromoViewHolder(binding)
                }
            }
        }
        // Example: if the close button is absent, missingId still holds R.id.close_button, and its
        // resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = if (promo == null) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PromoViewHolder) return

        val binding = holder.binding
        val promo = promo ?: return

        binding.message.text = promo.text
        with(binding.button) {
            // The action button appears only when the promo carries button text; otherwise it is
            // set to GONE, so it takes no space.
            promo.button_text?.let {
                visibility = View.VISIBLE
                text = promo.button_text
                // A new listener is made on each bind and captures this promo, so a click acts on
                // the promo that was bound, not on a later value of the field.
                setOnClickListener(
                    PromoButtonClickListener(promo, this@PromoAdapter)
                )
            } ?: run {
                visibility = View.GONE
            }
        }

        with(binding.closeButton) {
            if (promo.closeable) {
                visibility = View.VISIBLE
                setOnClickListener(
                    PromoCloseClickListener(promo, this@PromoAdapter)
                )
            } else {
                visibility = View.GONE
            }
        }
    }

    inner class PromoViewHolder(val binding: ItemPromoBinding) : RecyclerView.ViewHolder(binding.root)
}
