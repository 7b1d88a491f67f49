/*
 * Shows one radio station's detail screen: a header with the current track, cover art and
 * play/pause buttons, a list of recently played tracks, and a menu to add or remove the station
 * from favorites. The station comes from the navigation arguments in onCreate and is handed to the
 * view model, whose LiveData is observed in onViewCreated and replaces the station field whenever
 * new track data arrives. Between onResume and onPause the fragment listens to MediaManager and
 * pushes the media id and playback state into HistoryAdapter and the header buttons. Favorite
 * state is read asynchronously when the menu is prepared, and each toggle invalidates the menu so
 * it is read again.
 */
package su.lornero.record.detail

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import app.media2.MediaItemCallback
import app.media2.MediaItemListener
import app.radio.detail.AppBarOffsetChangedHandler
import app.radio.detail.ArtworkPaletteTarget
import app.radio.detail.BaseInjectFragment
import app.radio.detail.FunctionLongClickListener
import app.radio.detail.PredicateLongClickListener
import app.radio.detail.RadioDetailArgs
import app.radio.detail.StationInfoClickListener
import app.radio.detail.StationPlayClickListener
import databinding.RadioDetailFragmentBinding
import analytics.AnalyticsParams
import su.lornero.bricks.data.Resource
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.data.entity.Station
import su.lornero.record.pref.BitrateHelper
import views.showText
import javax.inject.Inject
import kotlin.math.abs

class RadioDetailFragment : BaseInjectFragment(), MediaItemCallback<BaseMediaItem>, MediaManager.PlaybackListener {

    private val args by navArgs<RadioDetailArgs>()

    lateinit var binding: RadioDetailFragmentBinding

    private val viewModel by viewModels<RadioDetailViewModel>()
    private val favoritesViewModel by activityViewModels<FavoritableViewModel>()
    /**
     * Replaced by every emission of currentTrackWithStation, so later reads in the menu, analytics
     * and updatePlayPauseButtons see the newest copy rather than args.station.
     */
    lateinit var station: Station

    @Inject
    lateinit var mediaManager: MediaManager

    /**
     * Copied only on first access, because navArgs reads the fragment arguments and cannot be read
     * at construction.
     */
    val stations = lazy { args.stations.toList() }

    @Inject
    lateinit var preferences: BitrateHelper

    @JvmField var lastTintColor = 3487029

    private lateinit var adapter: HistoryAdapter

    /**
     * These views are looked up from binding on first use, so none of them may be touched before
     * onCreateView assigns binding.
     */
    private val moreButton by lazy { binding.stationLayout.moreButton }

    private val metaTextView by lazy { binding.stationLayout.metaTextView }
    private val currentArtistTextView by lazy { binding.stationLayout.currentArtistTextView }
    private val currentTitleTextView by lazy { binding.stationLayout.currentTitleTextView }
    private val currentCoverImageView by lazy { binding.stationLayout.currentCoverImageView }

    private val stationPlayButton by lazy { binding.stationLayout.stationPlayButton }
    private val stationPauseButton by lazy { binding.stationLayout.stationPauseButton }

    override fun onItemChanged(item: BaseMediaItem?) = Unit

    override fun onReady() = Unit

    /**
     * Pausing goes through the host activity, so nothing happens if the activity does not
     * implement MediaItemListener.
     */
    override fun onRefresh() {
        (activity as? MediaItemListener)?.pausePlayback("ItemDetailFragment")
    }

    // Fades the header background out while the app bar collapses.
    private val offsetListener = AppBarOffsetChangedHandler { appBarLayout, offset ->
        val verticalOffset = abs(offset.toFloat() / appBarLayout.totalScrollRange)
        // The header fades twice as fast as the bar collapses: with totalScrollRange 200 and
        // offset -50, verticalOffset is 0.25 and alpha is 0.5, and from offset -100 onward alpha
        // is clamped to 0.
        val fadeOffset = 2f * verticalOffset
        val alpha = (1f - fadeOffset).coerceIn(0f, 1f)
        binding.background.alpha = alpha
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any view or menu code, since onViewCreated, onPrepareOptionsMenu and the
        // view model's LiveData all read station.
        this.station = args.station
        viewModel.station = this.station
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.radio_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val deleteItem = menu.findItem(R.id.remove_station_from_favorites)
        val addItem = menu.findItem(R.id.add_station_to_favorites)
        // The favorite query suspends, so the two items change visibility only after
        // onPrepareOptionsMenu has already returned.
        lifecycleScope.launch {
            val isFavorite = favoritesViewModel.repository.isFavorite(station)
            deleteItem.isVisible = isFavorite
            addItem.isVisible = !isFavorite
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.radio_detail_fragment, container, false)
        binding = RadioDetailFragmentBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.saveLocal("DETAIL_PAGE", station.prefix)
        Analytics.reportScreen(
            "RadioDetailFragment", "detail_${station.prefix}"
        )

        binding.toolbar.title = station.title

        val compatActivity = requireActivity() as AppCompatActivity

        compatActivity.setSupportActionBar(binding.toolbar)

        compatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        compatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Returning true consumes the long click; the same lambda is wrapped by both long-click
        // listener types below.
        val clickListener: ((View?) -> Boolean) = {
            (activity as? MediaItemListener)?.let {
                MediaItemListener.Defaults.showItemWithDefaults(it, station, null, null, AnalyticsParams.DEFAULT, 4)
            }
            true
        }

        metaTextView.setText(R.string.now_playing)

        currentTitleTextView.setOnLongClickListener(
            FunctionLongClickListener(
                (clickListener)
            )
        )

        currentArtistTextView.setOnLongClickListener(
            PredicateLongClickListener(clickListener)
        )

        moreButton.setOnClickListener(StationInfoClickListener(this))

        // Sets the initial button state from the manager's current values, because the playback
        // listener is not registered until onResume.
        updatePlayPauseButtons(mediaManager.mediaId, mediaManager.playbackState)

        stationPlayButton.setOnClickListener(StationPlayClickListener(this))

        stationPauseButton.setOnClickListener {
            // Uses the original navigation argument, not the station field that track updates
            // replace.
            mediaManager.playOrPause(args.station)
        }


        adapter = HistoryAdapter(this, station)
        binding.itemDetail.adapter = adapter

        // Only SUCCESS replaces the list; any other status keeps whatever rows are already shown,
        // and a success with null data throws on the !!.
        viewModel.history.value.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    adapter.submitList(resource.data!!)
                }
                else -> Unit
            }
        }
        // A null emission throws on the !!; when the new station has no track, the header text and
        // cover are left as they were, and a track without coverUrl shows the station icon
        // instead.
        viewModel.currentTrackWithStation.value.observe(viewLifecycleOwner, { newStation ->
            station = newStation!!
            val track = station.track
            if (track != null) {
                currentArtistTextView.showText(track.artist)
                currentTitleTextView.showText(track.title)
                val target = ArtworkPaletteTarget(this)
                val coverUrl = track.coverUrl ?: station.iconUrl
                Glide.with(currentCoverImageView).load(coverUrl).listener(target)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(currentCoverImageView)
            }
        })
    }


    override fun onResume() {
        // Playback may have changed while paused with no listener attached, so the adapter is
        // resynced and every row is rebound with only the PLAY_PAUSE payload.
        binding.appBar.addOnOffsetChangedListener(offsetListener)
        adapter.mediaId = mediaManager.mediaId
        adapter.playbackState = mediaManager.playbackState.state
        adapter.notifyItemRangeChanged(0, adapter.itemCount, HistoryAdapter.Payload.PLAY_PAUSE)
        mediaManager.addListener(this)
        super.onResume()
    }

    override fun onPause() {
        // Both listeners are removed here, so no offset or playback callbacks reach the views
        // while the fragment is paused.
        binding.appBar.removeOnOffsetChangedListener(offsetListener)
        mediaManager.removeListener(this)
        super.onPause()
    }

    override fun onItemDetails(item: BaseMediaItem, eventParams: Map<String, String>) {
        (activity as? MediaItemListener)?.let {
            // The item must be a HistoryTrack or the cast throws; the station title is passed
            // along with the caller's event parameters.
            MediaItemListener.Defaults.showItemWithDefaults(it, item as HistoryTrack, null, station.title, eventParams, 0)
        }
    }

    /**
     * The preview event is reported before the host activity is asked to handle the loaded
     * children.
     */
    override fun onItemsLoaded(item: BaseMediaItem, children: ArrayList<BaseMediaItem>) {
        Analytics.reportEvent("PLAY_PREVIEW", mapOf(
            "STATION" to station.prefix,
            "PAGE" to "ItemDetailFragment"))
        (activity as? MediaItemListener)?.onItemsLoaded(item as HistoryTrack, children)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state is mapped to STATE_NONE, so no row is treated as playing.
        adapter.playbackState = state?.state ?: PlaybackStateCompat.STATE_NONE
        adapter.notifyItemRangeChanged(0, adapter.itemCount, HistoryAdapter.Payload.PLAY_PAUSE)
        updatePlayPauseButtons(mediaManager.mediaId, state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // Only the id is stored and no rows are rebound here; the rows show it on the next
        // playback state change or on resume.
        adapter.mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    /**
     * The pause button shows only when this station is the current item and is playing or
     * buffering; a paused station, or another station playing, shows the play button.
     */
    private fun updatePlayPauseButtons(mediaId: String?, playbackState: PlaybackStateCompat?) {
        val isCurrentMediaItem = mediaId == station.mediaId
        val showPauseButton = isCurrentMediaItem &&
                (playbackState?.state == PlaybackStateCompat.STATE_PLAYING ||
                        playbackState?.state == PlaybackStateCompat.STATE_BUFFERING)
        stationPlayButton.isVisible = !showPauseButton
        stationPauseButton.isVisible = showPauseButton
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_station_to_favorites -> {
                // On add, both analytics calls and the menu refresh wait inside the coroutine,
                // with the report sent after markFavorite returns.
                lifecycleScope.launch {
                    Analytics.saveLocal("FAVORITE_ADDED", station.prefix)
                    favoritesViewModel.markFavorite(station)
                    activity?.invalidateOptionsMenu()
                    Analytics.reportEvent("ADD_STATION_TO_FAV", mapOf(
                        "PAGE" to "ItemDetailFragment",
                        "STATION" to station.prefix))
                }
                true
            }
            R.id.remove_station_from_favorites -> {
                lifecycleScope.launch {
                    favoritesViewModel.unmarkFavorite(station)
                    activity?.invalidateOptionsMenu()
                }
                // On remove, the event is reported at once, outside the coroutine, so it is sent
                // before unmarkFavorite finishes.
                Analytics.reportEvent("REMOVE_STATION_FROM_FAV", mapOf(
                    "PAGE" to "ItemDetailFragment",
                    "STATION" to station.prefix
                ))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
