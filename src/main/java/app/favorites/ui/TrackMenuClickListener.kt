/*
 * Handles a row's more button by asking the owning adapter's listener for the track's details,
 * passing menu analytics params.
 */
package app.favorites.ui

import analytics.AnalyticsParams
import android.view.View
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.podcast_detail.PodcastDetailAdapter
import ui.widget.DiffListAdapter

// Shared by the favorites list and the podcast detail list; kind selects the adapter.
class TrackMenuClickListener(
    private val adapter: DiffListAdapter<*, *>,
    private val track: BaseTrack,
    private val kind: Int
) : View.OnClickListener {
    /**
     * KIND_FAVORITE, which is 0, casts to FavoritesAdapter and FavoriteTrack. Any other kind casts
     * to PodcastDetailAdapter and PodcastItem, so a kind that does not match the adapter and track
     * passed in throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            KIND_FAVORITE -> (adapter as FavoritesAdapter).listener.onItemDetails(
                track as FavoriteTrack,
                AnalyticsParams.menuParams
            )

            else -> (adapter as PodcastDetailAdapter).listener.onItemDetails(
                track as PodcastItem,
                AnalyticsParams.menuParams
            )
        }
    }

    companion object {
        const val KIND_FAVORITE = 0
    }
}
