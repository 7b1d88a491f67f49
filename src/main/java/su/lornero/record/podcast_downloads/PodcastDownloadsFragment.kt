/*
 * Shows downloaded podcast items in a list and keeps each row's play state in step with the media
 * manager. The view model's download list feeds the adapter, and when that list is empty an
 * empty-state layout fades in. From onResume the fragment listens for playback changes and pushes
 * the playback state and the playing media id into the adapter. Clicks coming from the adapter go
 * to the host activity when it is a MediaItemListener, or open a playlist dialog. mediaManager has
 * to be assigned before onResume runs.
 */
package su.lornero.record.podcast_downloads

import analytics.AnalyticsParams
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.fragments.NoChangeItemAnimator
import app.media2.MediaItemListener
import base.BaseFragment
import databinding.PodcastDownloadsBinding
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.podcast_detail.PodcastDetailAdapter
import podcasts.PodcastPlaylistDialog

class PodcastDownloadsFragment : BaseFragment(), PodcastDetailAdapter.Listener,
    MediaManager.PlaybackListener {

    private val viewModel by viewModels<PodcastDownloadsViewModel>()
    private lateinit var binding: PodcastDownloadsBinding
    private lateinit var adapter: PodcastDetailAdapter

    /**
     * It is not set in this class and must be assigned before onResume, which reads it without a
     * check.
     */
    lateinit var mediaManager: MediaManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PodcastDownloadsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.reportScreen(PodcastDownloadsFragment::class.java.simpleName, null)

        with(binding.recycler) {
            itemAnimator = NoChangeItemAnimator()
            // The adapter is also kept in the fragment's own field, because the callbacks below
            // update it outside this block.
            adapter = PodcastDetailAdapter(this@PodcastDownloadsFragment).also { this@PodcastDownloadsFragment.adapter = it }
            layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel.downloads.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)

            val transition = AutoTransition().apply {
                setDuration(300)
                addTarget(binding.emptyLayout)
            }
            // The delayed transition has to begin before the visibility change, so that the 300 ms
            // animation covers that change and applies only to the empty layout.
            TransitionManager.beginDelayedTransition(binding.root, transition)
            binding.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state is treated as STATE_NONE.
        adapter.playbackState = state?.state ?: PlaybackStateCompat.STATE_NONE
    }

    override fun onResume() {
        with(adapter) {
            // Seeds the adapter with the current media id and state, so the rows are right before
            // any listener callback arrives.
            playingMediaId = mediaManager.mediaId
            playbackState = mediaManager.playbackState.state
        }

        mediaManager.addListener(this)
        super.onResume()
    }

    override fun onStop() {
        mediaManager.removeListener(this)
        super.onStop()
    }

    override fun onItemChanged(item: BaseMediaItem?) {}

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // The playing id is read from the metadata's media id key, and null metadata clears it.
        adapter.playingMediaId =
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    override fun onReady() {}

    /**
     * These calls do nothing when the host activity is not a MediaItemListener.
     */
    override fun onPauseClick() {
        (activity as? MediaItemListener)?.pausePlayback("ItemDetailFragment")
    }

    override fun onPlayItem(item: PodcastItem, items: ArrayList<BaseMediaItem>) {
        Analytics.reportEvent("PLAY_PODCAST_DOWNLOADED", null)
        (activity as? MediaItemListener)?.onItemsLoaded(item, items)
    }

    override fun onItemDetails(mediaItem: PodcastItem, eventParams: Map<String, Any?>) {
        (activity as? MediaItemListener)?.showItem(
            mediaItem,
            null,
            eventParams
        )
    }

    override fun onPodcastItemClick(item: PodcastItem) {
        PodcastPlaylistDialog.show(parentFragmentManager, item, AnalyticsParams.DOWNLOADS)
    }
}
