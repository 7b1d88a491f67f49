package su.lornero.record.podcast_detail

import su.lornero.record.data.entity.PodcastItem

/**
 * The podcast episodes' adapter, as far as the track menu (app.favorites.ui.TrackMenuClickListener)
 * reaches it: its listener gets the episode whose menu was opened.
 */
class PodcastDetailAdapter(val listener: Listener) {

    interface Listener {
        fun onItemDetails(item: PodcastItem, eventParams: Map<String, String>)
    }
}
