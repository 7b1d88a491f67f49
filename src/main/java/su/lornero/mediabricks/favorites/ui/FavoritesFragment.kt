/*
 * Shows the favorites list from an activity-scoped view model and keeps each row's play/pause
 * marker in step with the media session. The adapter holds the playing media id and play state;
 * onResume, onMetadataChanged and onPlaybackStateChanged compare incoming values with these and
 * refresh the item rows with the PLAY_PAUSE payload only when something changed. The listener is
 * added in onResume and removed in onStop, and the marker state is saved to the bundle and read
 * back in onViewCreated. Subclasses supply the row layout and the empty-state handling, and
 * mediaManager must be assigned before onResume runs.
 */
package su.lornero.mediabricks.favorites.ui

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.favorites.ui.BaseFavoritesFragment
import app.favorites.ui.FavoritesAdapter
import app.media2.MediaItemCallback
import su.lornero.mediabricks.favorites.FavoriteTrack
import app.favorites.ui.FavoritesAdapter.Companion.Payload
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.databinding.FavoritesFragmentBinding

abstract class FavoritesFragment : BaseFavoritesFragment(), MediaManager.PlaybackListener,
    MediaItemCallback<FavoriteTrack> {

    /**
     * Built lazily, so the abstract getItemLayoutId is called on first use and not while the
     * fragment is being constructed; the fragment itself serves as the item callback.
     */
    internal val adapter by lazy { FavoritesAdapter(getItemLayoutId(), this) }
    internal val viewModel: FavoritesViewModel by activityViewModels()
    /**
     * Not set in this class; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mediaManager: MediaManager

    abstract fun getItemLayoutId(): Int

    abstract fun onEmptyState()

    override fun onReady() {}

    private lateinit var binding: FavoritesFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoritesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        val mediaId = mediaManager.mediaId
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            // The range starts after the header rows and covers every list item, so headers are
            // left alone, and the payload lets rows rebind just their play/pause part.
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.currentList.size, Payload.PLAY_PAUSE)
        }
        val playState = mediaManager.playbackState.state
        if (adapter.playState != playState) {
            adapter.playState = playState
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.currentList.size, Payload.PLAY_PAUSE)
        }
        mediaManager.addListener(this)
        super.onResume()
    }

    override fun onStop() {
        mediaManager.removeListener(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PREVIOUS_STATE, adapter.playState)
        outState.putString(PREVIOUS_MEDIA_ID, adapter.playingMediaId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no saved bundle the state falls back to STATE_NONE and the media id to null, so a
        // fresh view marks no item as playing.
        val previousPlayState = savedInstanceState?.getInt(PREVIOUS_STATE) ?: PlaybackStateCompat.STATE_NONE
        if (adapter.playState != previousPlayState) {
            adapter.playState = previousPlayState
        }
        val previousMediaId = savedInstanceState?.getString(PREVIOUS_MEDIA_ID)
        if (adapter.playingMediaId != previousMediaId) {
            adapter.playingMediaId = previousMediaId
        }
        binding.list.adapter = adapter
        viewModel.favorites.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
                onEmptyState()
                binding.emptyIcon.setImageResource(0)
            } else {
                binding.emptyLayout.visibility = View.GONE
            }
            // The list is submitted in both branches, so old rows are dropped when the favorites
            // become empty.
            adapter.submitList(items)
        }
    }

    /**
     * Marks the item of the track that is now playing.
     *
     * @param metadata The metadata of the current track, or null if there is none.
     */
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.currentList.size, Payload.PLAY_PAUSE)
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state counts as STATE_NONE, which clears the play marker.
        val playState = state?.state ?: PlaybackStateCompat.STATE_NONE
        if (adapter.playState != playState) {
            adapter.playState = playState
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.currentList.size, Payload.PLAY_PAUSE)
        }
    }

    override fun onRefresh() {
        // A refresh pauses playback instead of reloading the list.
        mediaManager.transportControls.pause()
    }

    override fun onItemChanged(item: BaseMediaItem?) {
        // Not used
    }

    override fun onItemsLoaded(mediaItem: FavoriteTrack, items: ArrayList<FavoriteTrack>) {
        // Playback starts with a one-item playlist holding only the chosen track; the loaded items
        // list is not passed on.
        mediaManager.playOrUpdatePlaylist(mediaItem.mediaId, arrayListOf(mediaItem))
    }

    override fun onItemDetails(mediaItem: FavoriteTrack, eventParams: Map<String, String>) {
        // Not used
    }

    private companion object {
        private const val initialIndex = 0
        private const val PREVIOUS_STATE = "PREVIOUS_STATE"
        private const val PREVIOUS_MEDIA_ID = "PREVIOUS_MEDIA_ID"
    }

}
