/*
 * Wires the shared favorites list into this app: rows use the track layout, the empty state does
 * nothing, and loads and item taps go to the hosting activity as a MediaItemListener.
 */
package su.lornero.record.favorites

import app.media2.MediaItemListener
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediabricks.favorites.ui.FavoritesFragment
import su.lornero.record.R
import su.lornero.record.analytics.Analytics

class FavoritesFragmentImpl : FavoritesFragment() {

    override fun getItemLayoutId() = R.layout.item_track

    override fun onEmptyState() = Unit

    override fun onItemsLoaded(mediaItem: FavoriteTrack, list: ArrayList<FavoriteTrack>) {
        // Logs a preview event tagged with this class's simple name; the safe cast then drops the
        // call if the host isn't a MediaItemListener.
        Analytics.reportEvent("PLAY_PREVIEW", mutableMapOf("PAGE" to FavoritesFragmentImpl::class.java.simpleName))
        (activity as? MediaItemListener)?.onItemsLoaded(mediaItem, list)
    }

    /**
     * Unlike onItemsLoaded, this hard cast throws if the activity isn't a MediaItemListener.
     */
    override fun onItemDetails(mediaItem: FavoriteTrack, eventParams: Map<String, String>) {
        (requireActivity() as MediaItemListener).showItem(mediaItem, null, eventParams)
    }
}
