package app.fragments

import android.view.View
import androidx.navigation.findNavController
import app.podcast.detail.PodcastDetailFragmentArgs
import su.lornero.record.R
import su.lornero.record.network.response.Podcast
import su.lornero.record.podcasts.PodcastsAdapter

/**
 * A podcast card's click: opens the podcast's detail screen with the podcast as its argument.
 */
class ItemClickListener(
    private val holder: PodcastsAdapter.PodcastViewHolder,
    private val podcast: Podcast
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.itemView.findNavController()
            .navigate(R.id.podcastDetailFragment, PodcastDetailFragmentArgs(podcast).toBundle())
    }
}
