/*
 * Shows one podcast passed in through navigation arguments: its cover, a list of its items, and a
 * menu to add it to or remove it from favorites. The view model receives the podcast in onCreate,
 * and its podcastItems data fills the adapter once loading succeeds. Play, details and pause
 * actions from the adapter are passed to the hosting activity when it implements
 * MediaItemListener. The media manager's current id and playback state flow back into the adapter
 * between onStart and onStop. Favorite state is read and changed in coroutines, and each change
 * invalidates the menu so onPrepareOptionsMenu recomputes which favorite item is visible.
 */
package su.lornero.record.podcast_detail

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import databinding.PodcastDetailFragmentBinding

import fragments.BaseFragment
import app.podcast.detail.PodcastDetailFragmentArgs

import java.util.ArrayList

import kotlinx.coroutines.launch

import app.media2.MediaItemListener

import app.fragments.NoChangeItemAnimator

import podcasts.PodcastPlaylistDialog

import su.lornero.bricks.data.Resource
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.network.response.Podcast

/**
 * Acts as both the adapter's listener and a playback listener, so adapter clicks and player
 * updates all route through this one instance.
 */
class PodcastDetailFragment : BaseFragment(), PodcastDetailAdapter.Listener,
    MediaManager.PlaybackListener {

    private val favoritesViewModel: FavoritableViewModel by viewModels()

    private val podcastDetailViewModel: PodcastDetailViewModel by viewModels()

    lateinit var binding: PodcastDetailFragmentBinding
    lateinit var adapter: PodcastDetailAdapter
    private val navArgs by navArgs<PodcastDetailFragmentArgs>()
    /**
     * Read lazily from the navigation arguments on first use; the same instance is shared with the
     * view model, the toolbar and every analytics event.
     */
    private val podcast: Podcast by lazy { navArgs.podcast }
    lateinit var mediaManager: MediaManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view observes podcastItems, so the view model has the podcast before its
        // items are requested.
        podcastDetailViewModel.podcast = podcast
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.podcast_detail_fragment, container, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = R.id.app_bar
        if (ViewBindings.findChildViewById<AppBarLayout>(v, R.id.app_bar) != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<ImageView>(v, R.id.icon)
            if (icon != null) {
                missingId = R.id.item_detail
                val itemDetail = ViewBindings.findChildViewById<RecyclerView>(v, R.id.item_detail)
                if (itemDetail != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(v, R.id.toolbar)
                    if (toolbar != null) {
                        // The root is cast to CoordinatorLayout, so a layout with another root
                        // type throws ClassCastException here.
                        val root = v as CoordinatorLayout
                        binding = PodcastDetailFragmentBinding(root, icon, itemDetail, toolbar)
                        return root
                    }
                }
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.reportScreen(PAGE, "podcast_${podcast.id}")

        binding.toolbar.title = podcast.name

        (requireActivity() as AppCompatActivity).apply {
            delegate.setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
        }

        Glide.with(binding.icon).load(podcast.cover_horizontal)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.icon)

        val recyclerView = binding.itemDetail

        recyclerView.itemAnimator = NoChangeItemAnimator()
        adapter = PodcastDetailAdapter(this@PodcastDetailFragment)
        recyclerView.adapter = adapter

        // Only SUCCESS results reach the adapter; loading and error states leave the current list
        // as it is, and a SUCCESS with null data throws on the non-null assertion.
        podcastDetailViewModel.podcastItems.observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                adapter.submitList(it.data!!)
            }
        }
    }

    /**
     * Reports the play event with this podcast's name and id, then hands the item and the whole
     * list to the activity; nothing plays if the activity does not implement MediaItemListener.
     */
    override fun onPlayItem(item: PodcastItem, list: ArrayList<BaseMediaItem>) {
        Analytics.reportEvent(
            "PLAY_PODCAST", mapOf(
                "PODCAST_NAME" to podcast.name,
                "PODCAST_ID" to podcast.id.toString(),
            )
        )
        (activity as? MediaItemListener)?.onItemsLoaded(item, list)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.podcast_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val removeFromFavs = menu.findItem(R.id.remove_podcast_from_favorites)
        val addToFavs = menu.findItem(R.id.add_podcast_to_favorites)

        // Visibility is set only once the favorite lookup finishes, so until then both items keep
        // whatever visibility they already had.
        lifecycleScope.launch {
            val isFavorite = favoritesViewModel.repository.isFavorite(podcast)
            removeFromFavs.isVisible = isFavorite
            addToFavs.isVisible = !isFavorite
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_podcast_to_favorites -> {
                lifecycleScope.launch {
                    favoritesViewModel.markFavorite(podcast)
                    // Invalidating the menu runs onPrepareOptionsMenu again, which re-reads the
                    // favorite state and swaps which of the two items is shown.
                    activity?.invalidateOptionsMenu()
                    Snackbar.make(binding.root, R.string.podcast_was_added_to_favorites, Snackbar.LENGTH_LONG).show()
                    Analytics.reportEvent(
                        "ADD_PODCAST_TO_FAV", mapOf(
                            "PAGE" to PAGE,
                            "PODCAST_ID" to podcast.id.toString(),
                            "PODCAST_NAME" to podcast.name,
                        )
                    )
                }
            }
            R.id.remove_podcast_from_favorites -> {
                lifecycleScope.launch {
                    favoritesViewModel.unmarkFavorite(podcast)
                    activity?.invalidateOptionsMenu()
                }

                // Unlike the add branch, this event is sent right away, before unmarkFavorite has
                // finished in the coroutine.
                Analytics.reportEvent(
                    "REMOVE_PODCAST_FROM_FAV", mapOf(
                        "PAGE" to PAGE,
                        "PODCAST_ID" to podcast.id.toString(),
                        "PODCAST_NAME" to podcast.name,
                    )
                )
            }
        }
        // False is returned for every item, including the two handled above, so the framework goes
        // on with its default handling.
        return false
    }

    override fun onStart() {
        // The adapter is seeded with the current media id and state before the listener is added,
        // so rows mark the playing item even if no callback arrives.
        adapter.playingMediaId = mediaManager.mediaId
        adapter.playbackState = mediaManager.playbackState.state
        mediaManager.addListener(this)
        super.onStart()
    }

    override fun onStop() {
        // Pairs with the add in onStart, so playback callbacks stop reaching the adapter while the
        // fragment is stopped.
        mediaManager.removeListener(this)
        super.onStop()
    }

    // MediaPlayer Listeners
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // Null metadata clears the playing id in the adapter.
        adapter.playingMediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state is treated as STATE_NONE.
        adapter.playbackState = state?.state ?: PlaybackStateCompat.STATE_NONE
    }

    override fun onItemDetails(mediaItem: PodcastItem, eventParams: Map<String, Any?>) {
        (activity as? MediaItemListener)?.showItem(
            mediaItem, podcast.name,
            eventParams,
        )
    }

    override fun onItemChanged(item: BaseMediaItem?) {}

    override fun onPodcastItemClick(item: PodcastItem) {
        // Opens the playlist dialog for this item with a fixed FROM entry of PODCAST_DETAIL.
        PodcastPlaylistDialog.show(parentFragmentManager, item, mapOf("FROM" to "PODCAST_DETAIL"))
    }

    override fun onReady() {}

    /**
     * Pausing is delegated to the activity with a fixed source label and does nothing if the
     * activity is not a MediaItemListener.
     */
    override fun onPauseClick() {
        (activity as? MediaItemListener)?.pausePlayback("ItemDetailFragment")
    }

    companion object {
        private const val PAGE = "PodcastDetailFragment"
    }
}
