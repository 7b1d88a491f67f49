/*
 * Shows podcasts in a RecyclerView, each paired with a flag saying whether it is a favourite.
 * onCreateViewHolder inflates the row layout, looks up its required child views one after another
 * and wraps them in a PodcastItemBinding held by PodcastViewHolder. onBindViewHolder fills the
 * text, cover image and favourite button from the pair, and sets fresh click listeners on every
 * bind. PodcastDiffCallback matches rows by podcast id and compares their contents by whole-pair
 * equality, so toggling only the favourite flag still rebinds the row.
 */
package su.lornero.record.podcasts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.fragments.FavClickListener
import app.fragments.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import su.lornero.bricks.ui.common.HideableTextView
import su.lornero.record.R
import su.lornero.record.databinding.PodcastItemBinding
import su.lornero.record.network.response.Podcast
import ui.widget.DiffListAdapter

class PodcastsAdapter(
    val handler: OnPodcastClickListener,
) : DiffListAdapter<Pair<Podcast, Boolean>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * DIFF_CALLBACK lives in the companion because the superclass call in the class header cannot
     * use instance members; one shared instance serves every adapter.
     */
    companion object {
        val DIFF_CALLBACK = PodcastDiffCallback()
    }

    /**
     * Carries a podcast together with a favourite flag; nothing in this adapter calls it.
     */
    interface OnPodcastClickListener {
        fun onFavoriteToggled(podcast: Podcast, isFavorite: Boolean)
    }

    /**
     * Inner, so each holder keeps a reference to the adapter that created it.
     */
    inner class PodcastViewHolder(val binding: PodcastItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_podcast, parent, false)
        // Tracks the view that is being looked up, so a missing one can be reported
        var missingId = R.id.card
        /**
         * Views are looked up in a fixed order: card, description, fav, icon, info, title.
         * missingId is set just before each lookup, so when one fails it still names that view.
         */
        val card = ViewBindings.findChildViewById<CardView>(view, R.id.card)
        if (card != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<HideableTextView>(view, R.id.description)
            if (description != null) {
                missingId = R.id.fav
                val fav = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.fav)
                if (fav != null) {
                    missingId = R.id.icon
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
                    if (icon != null) {
                        missingId = R.id.info
                        // info is only checked for presence and is not passed to the binding.
                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.info) != null) {
                            missingId = R.id.title
                            val title = ViewBindings.findChildViewById<HideableTextView>(view, R.id.title)
                            if (title != null) {
                                return PodcastViewHolder(
                                    PodcastItemBinding(
                                        view as ConstraintLayout,
                                        card,
                                        description,
                                        fav,
                                        icon,
                                        title
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached only when a lookup fails; for example, if fav is absent, missingId is still
         * R.id.fav and the message gives its resource name.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left as they are.
        if (holder is PodcastViewHolder) {
            // The !! throws NullPointerException if the list holds null at this position.
            val item = getItem(position)!!
            val podcast = item.first
            val isFavorite = item.second

            holder.binding.run {
                title.text = podcast.name
                description.text = podcast.description
                // Glide ties the request to the icon view, so loading into a recycled row replaces
                // that row's earlier image request.
                Glide.with(icon)
                    .load(podcast.cover_horizontal)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(icon)
                // Listeners are set again on every bind, so a recycled holder acts on its current
                // podcast and not on an earlier one.
                card.setOnClickListener(ItemClickListener(holder, podcast))
                fav.isSelected = isFavorite
                fav.setOnClickListener(FavClickListener(this@PodcastsAdapter, podcast, holder))
            }
        }
    }

    class PodcastDiffCallback : DiffUtil.ItemCallback<Pair<Podcast, Boolean>>() {
        override fun areItemsTheSame(
            oldItem: Pair<Podcast, Boolean>,
            newItem: Pair<Podcast, Boolean>
        ): Boolean {
            // Same id means same row, even when the favourite flag or other podcast fields differ.
            return newItem.first.id == oldItem.first.id
        }

        override fun areContentsTheSame(
            oldItem: Pair<Podcast, Boolean>,
            newItem: Pair<Podcast, Boolean>
        ): Boolean {
            // Pair equality compares both halves, so a flag that changes from false to true alone
            // makes the contents differ.
            return newItem == oldItem
        }

    }

}
