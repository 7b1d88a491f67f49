package app.fragments

import android.view.View
import su.lornero.record.network.response.Podcast
import su.lornero.record.podcasts.PodcastsAdapter

/**
 * A podcast card's star: flips the star's selected state and hands the new state to the
 * adapter's handler, which marks or unmarks the podcast as a favourite.
 */
class FavClickListener(
    private val adapter: PodcastsAdapter,
    private val podcast: Podcast,
    private val holder: PodcastsAdapter.PodcastViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fav = holder.binding.fav
        fav.isSelected = !fav.isSelected
        adapter.handler.onFavoriteToggled(podcast, fav.isSelected)
    }
}
