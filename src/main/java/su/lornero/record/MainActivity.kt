/*
 * Hosts the main screen: it inflates the layout, connects the bottom navigation to the navigation
 * host, and runs a mini player plus an expandable player held in a bottom sheet. Playback commands
 * and state go through the injected MediaManager, which this activity listens to only between
 * onResume and onPause. Station and track context menus are built as bottom-sheet menus, and the
 * item shown is kept in currentItem so later menu clicks and service-chip clicks act on it.
 * Favourites, reordering, downloads and bitrate changes are passed to view models, and most user
 * actions also report an analytics event.
 */
package su.lornero.record

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.di2.FavoriteSnackClickListener
import app.di2.NavigateRadioGenresLongClickListener
import app.di2.MainActivityBase
import app.prefs.TtlPreferences
import billing.BillingClient
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import app.media2.MediaItemListener
import databinding.MainBinding
import analytics.AnalyticsParams
import kotlinx.coroutines.launch
import media.toTrack
import music.SimpleTrack
import podcasts.PodcastPlaylistDialog
import review.ReviewController
import su.lornero.bricks.ui.bottommenu.BottomSheetMenu
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediabricks.PlaybackPositionViewModel
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.favorites.ui.FavoritesViewModel
import su.lornero.mediabricks.player.BottomPlayerView
import su.lornero.mediabricks.player.PlayerFragment
import su.lornero.mediabricks.utils.MusicServices
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.MediaPlaybackService
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.DownloadedTrackData
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.data.entity.Station
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.downloads.DownloadViewModel
import su.lornero.record.downloads.PodcastsDownloadService
import su.lornero.record.playback.NowPlayingViewModel
import su.lornero.record.pref.BitrateHelper
import su.lornero.record.radios.ReorderViewModel

/**
 * Implements the callbacks of the bottom menu, the media manager, the mini player, media item
 * loading and the player host, so all of those events are handled in this one activity.
 */
class MainActivity : MainActivityBase(), BottomSheetMenu.BottomSheetListener, MediaManager.PlaybackListener,
    BottomPlayerView.Listener, MediaItemListener, PlayerFragment.PlayerHost {

    /**
     * Every view model here comes from viewModels(), so each is scoped to this activity and
     * survives configuration changes.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val favoritableViewModel: FavoritableViewModel by viewModels()
    private val reorderViewModel: ReorderViewModel by viewModels()
    private val nowPlayingViewModel: NowPlayingViewModel by viewModels()
    internal val playbackPositionViewModel: PlaybackPositionViewModel by viewModels()
    internal val favoritesViewModel: FavoritesViewModel by viewModels()
    private val downloadViewModel: DownloadViewModel by viewModels()

    // Set by app/di2 MainActivityComponent.injectMainActivity when the activity gets its context.
    lateinit var mediaManager: MediaManager

    /**
     * Declared lateinit, so it must be assigned before onCreate, which hands it the launching
     * intent on a fresh start.
     */
    lateinit var billingClient: BillingClient

    /**
     * Read only in startPlayback to report the current bitrate name; onBitrateChangedRequested
     * uses the helper held by mainViewModel instead.
     */
    lateinit var bitrateHelper: BitrateHelper

    /**
     * Its preferences store the results handled in onActivityResult.
     */
    lateinit var reviewHelper: ReviewController

    /**
     * Maps a station id to the track currently playing on it; used for the station menu header and
     * for now-playing favourites.
     */
    lateinit var currentTrackRepository: CurrentTrackRepository
    /**
     * Item whose context menu was last opened by showItem. onMenuItemClicked and onItemSelected
     * act on it, and it stays null until the first menu is shown.
     */
    private var currentItem: BaseMediaItem? = null

    internal lateinit var binding: MainBinding
    /**
     * Assigned in setupPlayer, so onBackPressed and onSaveInstanceState rely on onCreate having
     * run first.
     */
    lateinit var behavior: BottomSheetBehavior<FrameLayout>

    /**
     * The favourite state of the track now playing, observed by the like buttons (applyNowPlaying).
     */
    internal var nowPlayingFavorite: LiveData<Boolean>? = null

    /**
     * Looked up on every access. If no fragment is found under nav_host_fragment, the cast fails
     * with an exception.
     */
    val navController: NavController
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            return (fragment as NavHostFragment).navController
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handled only on a fresh start, because after recreation the activity still holds the
        // same launching intent and it would be handled twice.
        if (savedInstanceState == null) {
            billingClient.handleIntent(intent)
        }
        // The settings are applied and a fetch is started, but the completion callback is empty.
        // The loop below logs whatever values are active at this moment, not the result of this
        // fetch.
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings(ConfigSettingsInit)
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { }
        remoteConfig.all.forEach { (key, value) ->
            Log.d("FirebaseRemoteConfig", "$key: ${value.asString()}")
        }
        // The binding must exist before setupPlayer, the bottom navigation and showSnackbar touch
        // any view.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passes window insets on to the default handling for the decor view.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        // Ads SDK initialisation with an empty completion callback.
        MobileAds.initialize(this) { }
        setupBitrate()
        // setupPlayer assigns behavior, which the back handling and state saving need later.
        setupPlayer(savedInstanceState)
        val navController: NavController = navController
        // Tab selection now drives navigation, so setting selectedItemId elsewhere also navigates.
        binding.bottomNav.setupWithNavController(navController)
        // Long-pressing the radio tab opens the genre sheet with all filters.
        binding.bottomNav.findViewById<View>(R.id.radio)
            .setOnLongClickListener(NavigateRadioGenresLongClickListener(navController))
        // Each emission of a newly favourited station shows a snackbar whose action opens the
        // favourites.
        favoritableViewModel.favorite.observe(this) {
            showSnackbar(R.string.station_was_added_to_favorites)
                .setAction(R.string.favorites, FavoriteSnackClickListener(this))
                .show()
        }
        // The snackbar action selects the collection tab, which the navigation setup above turns
        // into a navigation to that destination.
        favoritesViewModel.favoritesData.observe(this) {
            showSnackbar(R.string.track_was_added_to_favorites)
                .setAction(R.string.collection) { binding.bottomNav.selectedItemId = R.id.collection }
                .show()
        }

        // Collected in lifecycleScope, so collection ends when the activity is destroyed; each
        // value goes to applyNowPlaying.
        lifecycleScope.launch {
            nowPlayingViewModel.nowPlaying.collect {
                applyNowPlaying(it)
            }
        }
    }

    /**
     * Anchored above navWrapper and then shifted up by the mini player height, so the snackbar
     * sits above the player rather than behind it.
     */
    private fun showSnackbar(resId: Int): Snackbar = Snackbar.make(binding.root, resId, Snackbar.LENGTH_SHORT)
        .setAnchorView(binding.navWrapper)
        .apply {
            view.translationY = -resources.getDimensionPixelSize(R.dimen.small_player_height).toFloat()
        }

    private fun setupBitrate() {
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        mainViewModel.bitrateHelper.getBitrateLiveData().observe(this, ObserverAdapter(SetupBitrateLambda(this)))
    }

    private fun setupPlayer(savedInstanceState: Bundle?) {
        // The mini player is hidden only when the sheet is fully expanded. In every other state,
        // including dragging and settling, it stays visible.
        behavior = BottomSheetBehavior.from(binding.expandablePlayerWrapper)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                binding.player.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // Mini player buttons report back through the BottomPlayerView.Listener methods near the
        // end of this class.
        binding.player.listener = this
        binding.player.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Shows the duration of whatever is loaded now, before any metadata callback arrives.
        onMetadataChanged(mediaManager.metadata)
        mediaManager.currentItem
        // Runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            collectPlaybackPosition()
        }

        // Restores the sheet state saved by onSaveInstanceState under "STATE". The default -1
        // matches no sheet state, so a missing key leaves the sheet collapsed. Visibility is set
        // here as well, to match what the callback does for an expanded sheet.
        if (savedInstanceState != null && savedInstanceState.getInt(
                "STATE",
                -1
            ) == BottomSheetBehavior.STATE_EXPANDED
        ) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.player.visibility = View.GONE
        }
    }

    /**
     * Stores the next bitrate and, if audio is playing or buffering, restarts the current item so
     * the stream is opened again with the new value. A paused or stopped player only gets the
     * stored value.
     */
    override fun onBitrateChangedRequested() {
        val extras = mutableMapOf("PAGE" to "MainActivity")
        Analytics.reportEvent("NEXT_BITRATE", extras)
        val helper = mainViewModel.bitrateHelper
        // Cycles through the four bitrates
        TtlPreferences.putInt(helper.simpleStorage, "BITRATE", (helper.getBitrate().rank + 1).mod(4))
        val state = mediaManager.playbackState?.state
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            mediaManager.run {
                // Read before stop() so the same media id is requested again, along with the
                // current playlist.
                val mediaId = mediaId
                transportControls.stop()
                transportControls.playFromMediaId(
                    mediaId,
                    Bundle().apply { putParcelableArrayList(MediaPlaybackService.PLAY_LIST, playlist) }
                )
            }
        }
    }

    /**
     * A station is resolved to the track now playing on it, and nothing is removed if the
     * repository has none. Other items are converted through their metadata. The event is reported
     * even when nothing was removed.
     */
    fun removeCurrentFromFavorites() {
        when (val item = mediaManager.currentItem) {
            is Station -> item.run {
                currentTrackRepository.getTrack(id)?.apply {
                    favoritesViewModel.removeFromFavorites(this)
                }
            }

            null -> Unit

            else -> item.toMediaMetaData()?.let {
                favoritesViewModel.removeFromFavorites(it.toTrack())
            }
        }
        Analytics.reportEvent("REMOVE_FAV", AnalyticsParams.NOW_PLAYING)
    }

    /**
     * Opens the context menu for the item now playing. For a station, a copy gets the current
     * track attached, with missing artist and title as empty strings. Passing a null activityName
     * means the reorder option never appears from here.
     */
    private fun showCurrentItemMenu(eventParams: Map<String, String?>) {
        when (val item = mediaManager.currentItem) {
            is Station -> {
                val track = currentTrackRepository.getTrack(item.id)
                // Works on a copy so the track is not attached to the item held by mediaManager.
                val station = item.copy()
                station.track = SimpleTrack(
                    track?.artist ?: "",
                    track?.title ?: "",
                    track?.coverUrl,
                    track?.album,
                    track?.previewUrl
                )
                showItem(station, null, eventParams + AnalyticsParams.CONTEXT_MENU)
            }

            null -> Unit

            else -> showItem(item, null, eventParams + AnalyticsParams.CONTEXT_MENU)
        }
    }

    /**
     * Suspends because the favourite lookups are suspending calls. The station favourite toggle is
     * always the first option, the track favourite toggle follows only when the station has a
     * track, and reorder is added only when called from "RadiosFragment".
     */
    internal suspend fun showStationContextMenu(
        station: Station,
        activityName: String?,
        extras: Map<String, String?>,
    ) {
        val options = mutableListOf<BottomSheetMenu.Item>()
        val isFavorite: Boolean = favoritableViewModel.repository.isFavorite(station)
        val track = station.track
        // Null when the station has no track. The checks below then add neither track option.
        val isTrackAdded: Boolean? = if (track == null) null else favoritesViewModel.isFavorite(track)
        // The cover falls back to the station icon when there is no track cover.
        val header = BottomSheetMenu.Header(
            null,
            station.title,
            station.track?.artist,
            station.track?.title,
            station.track?.coverUrl ?: station.iconUrl
        )
        options.add(
            if (isFavorite) {
                BottomSheetMenu.Item(
                    id = R.id.remove_station_from_favorites,
                    title = getString(R.string.remove_station_from_favorites),
                    img = R.drawable.ic_star
                )
            } else {
                BottomSheetMenu.Item(
                    id = R.id.add_station_to_favorites,
                    title = getString(R.string.add_station_to_favorites),
                    img = R.drawable.ic_star_border
                )
            }
        )
        // Comparing against true and false handles the nullable value without a null check: null
        // matches neither branch.
        if (true == isTrackAdded) {
            options.add(
                BottomSheetMenu.Item(
                    id = R.id.remove_from_favorites,
                    title = getString(R.string.remove_from_favorites),
                    img = R.drawable.ic_favorite
                )
            )
        } else if (false == isTrackAdded) {
            options.add(
                BottomSheetMenu.Item(
                    id = R.id.add_to_favorites,
                    title = getString(R.string.add_to_favorites),
                    img = R.drawable.ic_favorite_border
                )
            )
        }
        if (activityName == "RadiosFragment") {
            options.add(
                BottomSheetMenu.Item(
                    id = R.id.reorder,
                    title = getString(R.string.reorder_stations),
                    img = R.drawable.ic_reorder
                )
            )
        }
        BottomSheetMenu.Builder(
            R.menu.station_menu,
            items = options,
            header = header,
            chips = serviceChips
        ).build().show(supportFragmentManager, "BottomSheetMenu")

        // Reported after the menu is shown; the caller's extras are added last and override keys
        // with the same name.
        Analytics.reportEvent(
            "MENU_OPEN",
            mapOf(
                "STATION" to station.prefix,
                "PAGE" to "MainActivity",
                "TYPE" to "RADIO"
            ) + extras
        )
    }

    /**
     * Podcasts get a playlist option when their playlist is non-empty, then a download or
     * remove-from-device option. Every track gets a favourite toggle. Podcasts get no service
     * chips.
     */
    internal suspend fun showTrackContextMenu(
        item: BaseTrack,
        extras: Map<String, String?>,
    ) {
        val options = mutableListOf<BottomSheetMenu.Item>()
        if (item is PodcastItem) {
            if (!item.playlist.isNullOrEmpty()) {
                BottomSheetMenu.Item(
                    id = R.id.show_playlist,
                    title = getString(R.string.show_playlist),
                    img = R.drawable.ic_tracklist
                ).also(options::add)
            }
            // Queued, downloading or completed downloads can be removed from the device
            when (downloadViewModel.downloadManager.downloadIndex.getDownload(item.mediaId)?.state) {
                // Completed, downloading or queued downloads offer removal. Any other state, or no
                // entry in the download index at all, offers a download instead.
                Download.STATE_COMPLETED, Download.STATE_DOWNLOADING, Download.STATE_QUEUED -> BottomSheetMenu.Item(
                    id = R.id.remove_from_device,
                    title = getString(R.string.remove_from_device),
                    img = R.drawable.ic_delete
                )

                else -> BottomSheetMenu.Item(
                    id = R.id.download,
                    title = getString(R.string.download),
                    img = R.drawable.ic_download
                )
            }.also(options::add)
        }

        favoritesViewModel.isFavorite(item.metadata).run {
            if (this) {
                BottomSheetMenu.Item(
                    id = R.id.remove_from_favorites,
                    title = getString(R.string.remove_from_favorites),
                    img = R.drawable.ic_favorite
                )
            } else {
                BottomSheetMenu.Item(
                    id = R.id.add_to_favorites,
                    title = getString(R.string.add_to_favorites),
                    img = R.drawable.ic_favorite_border
                )
            }
        }.also(options::add)
        BottomSheetMenu.Builder(
            R.menu.track_menu,
            items = options,
            header = BottomSheetMenu.Header(
                R.drawable.ic_fallback_cover,
                null,
                item.metadata.artist,
                item.metadata.title,
                item.metadata.coverUrl
            ),
            chips = if (item is PodcastItem) {
                emptyList()
            } else {
                serviceChips
            }

        ).build().show(supportFragmentManager, "BottomSheetMenu")

        Analytics.reportEvent(
            "MENU_OPEN",
            mapOf(
                "TRACK" to item.toString(),
                "TYPE" to "TRACK"
            ) + extras
        )
    }

    /**
     * Pauses rather than stops, after reporting the screen name given by the caller.
     */
    override fun pausePlayback(screenName: String) {
        Analytics.reportEvent("STOP_RADIO", mutableMapOf("PAGE" to screenName))
        mediaManager.transportControls.pause()
    }

    /**
     * Values are turned into strings, and null stays null. currentItem is set before the menu
     * launches so that its clicks are routed to this item. An item that is neither a Station nor a
     * BaseTrack is remembered but shows no menu.
     */
    override fun showItem(
        mediaItem: BaseMediaItem,
        activityName: String?,
        params: Map<String, *>
    ) {
        val eventParams = params.mapValues { it.value?.toString() }
        currentItem = mediaItem
        when (mediaItem) {
            is Station -> lifecycleScope.launch {
                showStationContextMenu(mediaItem, activityName, eventParams)
            }

            is BaseTrack -> lifecycleScope.launch {
                showTrackContextMenu(mediaItem, eventParams)
            }
        }
    }

    /**
     * Returns false when no item is remembered or it has another type, so the click counts as
     * unhandled.
     */
    override fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (val mediaItem = currentItem) {
            is Station -> itemStationClicked(item, mediaItem)
            is BaseTrack -> itemTrackClicked(item, mediaItem)
            else -> false
        }
    }

    /**
     * Returns true for every id, including ids it does not handle. Favourite changes run in
     * lifecycleScope, while the analytics events are reported at once without waiting for them.
     */
    private fun itemStationClicked(item: MenuItem, station: Station): Boolean {
        when (item.itemId) {
            R.id.add_station_to_favorites -> {
                lifecycleScope.launch {
                    favoritableViewModel.markFavorite(station)
                }
                // Only adding a station also saves a local record.
                Analytics.saveLocal("FAVORITE_ADDED", station.prefix)
                Analytics.reportEvent(
                    "ADD_STATION_TO_FAV",
                    mapOf("PAGE" to "MainActivity", "STATION" to station.prefix)
                )
            }

            // With no track attached nothing is added, but the event is still reported.
            R.id.add_to_favorites -> {
                station.track?.let { favoritesViewModel.addToFavorites(it) }
                Analytics.reportEvent(
                    "ADD_TO_FAV",
                    mapOf("PAGE" to "MainActivity", "STATION" to station.prefix)
                )
            }

            R.id.copy -> {
                station.track?.let {
                    copyToClipboard(it.toString())
                    Analytics.reportEvent("COPY_CLICKED", mutableMapOf("PAGE" to "MainActivity"))
                }
            }

            R.id.move_to_top -> {
                mainViewModel.moveToTop(station)
                Analytics.reportEvent(
                    "MOVE_TO_TOP",
                    mapOf("PAGE" to "MainActivity", "STATION" to station.prefix)
                )
            }

            R.id.remove_from_favorites -> {
                station.track?.let { favoritesViewModel.removeFromFavorites(it) }
                Analytics.reportEvent(
                    "REMOVE_FAV",
                    mapOf("PAGE" to "MainActivity", "STATION" to station.prefix)
                )
            }

            R.id.remove_station_from_favorites -> {
                lifecycleScope.launch {
                    favoritableViewModel.unmarkFavorite(station)
                }
                Analytics.reportEvent(
                    "REMOVE_STATION_FROM_FAV",
                    mapOf("PAGE" to "MainActivity", "STATION" to station.prefix)
                )
            }

            R.id.reorder -> {
                // Toggles reorder mode from its current value: enabled becomes disabled and the
                // other way round.
                if (reorderViewModel.reorderEnabled.value) {
                    reorderViewModel.disableReorder()
                    Analytics.reportEvent("REORDER_DONE", mapOf("PAGE" to "MainActivity"))
                } else {
                    reorderViewModel.enableReorder()
                    Analytics.reportEvent("REORDER_CLICKED", mapOf("PAGE" to "MainActivity"))
                }
            }
        }
        return true
    }

    /**
     * Returns true for every id. Download and playlist act only on a PodcastItem, though the
     * download event is reported for any track.
     */
    private fun itemTrackClicked(item: MenuItem, track: BaseTrack): Boolean {
        when (item.itemId) {
            R.id.add_to_favorites -> {
                favoritesViewModel.addToFavorites(track)
                Analytics.reportEvent("ADD_TO_FAV", mutableMapOf("PAGE" to "MainActivity"))
            }

            R.id.copy -> {
                copyToClipboard(track.toString())
                Analytics.reportEvent("COPY_CLICKED", mutableMapOf("PAGE" to "MainActivity"))
            }

            R.id.download -> {
                (track as? PodcastItem)?.let { downloadPodcast(it) }
                Analytics.reportEvent("DOWNLOAD", mutableMapOf("PAGE" to "MainActivity"))
            }

            R.id.remove_from_device -> {
                // Removed by mediaId, the same key used to build the download request and to look
                // it up in the menu.
                downloadViewModel.downloadManager.removeDownload(track.mediaId)
                Analytics.reportEvent("REMOVE_FROM_DEVICE", mutableMapOf("PAGE" to "MainActivity"))
            }

            R.id.remove_from_favorites -> {
                favoritesViewModel.removeFromFavorites(track.metadata)
                Analytics.reportEvent("REMOVE_FAV", mutableMapOf("PAGE" to "MainActivity"))
            }

            R.id.show_playlist -> {
                (track as? PodcastItem)?.let { showPodcastPlaylist(it, emptyMap()) }
            }
        }
        return true
    }

    /**
     * Builds a download keyed by mediaId. The track data goes in as JSON encoded to UTF-8 bytes.
     * The final false asks the service not to start in the foreground.
     */
    private fun downloadPodcast(podcast: PodcastItem) {
        val data = DownloadedTrackData(podcast.artist, podcast.song, podcast.coverUrl, podcast.id)
        val request = DownloadRequest.Builder(podcast.mediaId, Uri.parse(podcast.uri))
            .setData(Util.getUtf8Bytes(Gson().toJson(data, DownloadedTrackData::class.java)))
            .build()
        DownloadService.sendAddDownload(
            downloadViewModel.context,
            PodcastsDownloadService::class.java,
            request,
            false
        )
    }

    private fun copyToClipboard(copy: String) {
        val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)
        val clip = ClipData.newPlainText("label", copy)
        // If the clipboard service is unavailable, nothing is copied.
        clipboard?.setPrimaryClip(clip)
    }

    override fun onItemsLoaded(parentItem: BaseMediaItem, children: ArrayList<out BaseMediaItem>) {
        // Plays, or updates the playlist of, the loaded children under the parent's media id.
        mediaManager.playOrUpdatePlaylist(parentItem.mediaId, children)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updatePlayButton(state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // Null metadata leaves the previously shown duration in place.
        if (null != metadata) {
            binding.player.setDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 1001, three result codes each report an event and store a flag in the
        // review preferences. Other results store nothing, and super is called in every case.
        if (requestCode == 1001) {
            val preferences = reviewHelper.preferences
            when (resultCode) {
                102 -> {
                    trackEvent("HW_RATING_RESULT")
                    preferences.putBooleanWithTtl(0L, "HW_FORM_RATED", true)
                }

                103 -> {
                    trackEvent("HW_COMMENT_RESULT")
                    preferences.putBooleanWithTtl(0L, "HW_FORM_RATED", true)
                }

                108 -> {
                    trackEvent("HW_FORM_SHOWN")
                    preferences.putBooleanWithTtl(ReviewController.FORM_SHOWN_VALUE, "FORM_SHOWN", true)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With the player expanded, back collapses it instead of leaving the screen.
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            onBackRequested()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackRequested() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onTimerRequested() {}

    override fun onTimerCancelled() {}

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same back handling, so an expanded player collapses
        // first.
        onBackPressed()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to an existing instance are passed to the billing client too, since
        // onCreate handles only the first.
        billingClient.handleIntent(intent)
    }

    override fun onPause() {
        // No playback callbacks arrive while paused, which is why onResume refreshes the button
        // and duration.
        mediaManager.removeListener(this)
        super.onPause()
    }

    override fun onResume() {
        // The listener is added before the manual refresh, so changes that arrive after the
        // refresh still reach the UI.
        mediaManager.addListener(this)
        updatePlayButton(mediaManager.playbackState)
        onMetadataChanged(mediaManager.metadata)

        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back by setupPlayer under the same "STATE" key.
        behavior.run { outState.putInt("STATE", state) }
        super.onSaveInstanceState(outState)
    }

    // The mini player's events (BottomPlayerView.Listener).
    override fun onLikeClick() = addCurrentToFavorites()
    override fun onRemoveLikeClick() = removeCurrentFromFavorites()
    override fun onControlClick() {
        // Playing or buffering stops; any other state, including none, starts playback.
        when (mediaManager.playbackState?.state) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> onStopRequested()
            else -> startPlayback()
        }
    }
    /**
     * onRetryClick pauses playback through onPlayerDetailsClicked, and onTrackInfoClick does
     * nothing.
     */
    override fun onMoreClick() = onMoreClicked()
    override fun onQualityClick() = onBitrateChangedRequested()
    override fun onRetryClick() = onPlayerDetailsClicked()
    override fun onTrackInfoClick() = onPlayerInfoClicked()

    fun onPlayerInfoClicked() {}
    fun onPlayerDetailsClicked() = pausePlayback("MainActivity")
    /**
     * A station is resolved to its current track, if the repository has one. A BaseTrack is added
     * directly, and any other item adds nothing. The event is reported in every case.
     */
    fun addCurrentToFavorites() {
        when (val item = mediaManager.currentItem) {
            is Station -> currentTrackRepository.getTrack(item.id)?.let {
                favoritesViewModel.addToFavorites(it)
            }

            is BaseTrack -> favoritesViewModel.addToFavorites(item)
        }
        Analytics.reportEvent("ADD_TO_FAV", AnalyticsParams.NOW_PLAYING)
    }

    private fun updatePlayButton(state: PlaybackStateCompat?) {
        // A null state and every state other than buffering or playing show the paused look.
        when (state?.state) {
            PlaybackStateCompat.STATE_BUFFERING -> binding.player.setLoading()
            PlaybackStateCompat.STATE_PLAYING -> binding.player.setPlaying()
            else -> binding.player.setPaused()
        }
    }

    fun onStopRequested() {
        pausePlayback("MainActivity")
    }

    fun onMoreClicked() {
        // The mini player and the full player open the same menu with different analytics
        // parameters.
        showCurrentItemMenu(AnalyticsParams.MINI_PLAYER)
    }

    override fun onPlayerMoreClicked() {
        showCurrentItemMenu(AnalyticsParams.NOW_PLAYING)
    }

    override fun onDismiss() {}

    /**
     * Reports the bitrate name along with the start, then asks the manager to play whatever it has
     * loaded.
     */
    fun startPlayback() {
        Analytics.reportEvent(
            "PLAY_INITIAL",
            mapOf(
                "PAGE" to "MainActivity",
                "BITRATE_EXTRA" to bitrateHelper.getBitrate().name,
            )
        )
        mediaManager.play()
    }

    /**
     * Chip ids are MusicServices ordinals set in serviceChips, so values()[id] maps a chip back to
     * its service. For example, a chip with id 2 selects the service at ordinal 2.
     */
    override fun onItemSelected(id: Int) {
        MusicServices.values()[id].run {
            // With no menu item remembered, or a station without a track, this returns without
            // reporting or starting a search.
            when (val item = currentItem) {
                is Station -> item.track?.toString() ?: return
                is BaseTrack -> item.toString()
                else -> return
            }.also { searchText ->
                Analytics.reportEvent(
                    "SEARCH_MUSIC", mapOf(
                        "SERVICE" to toString(),
                        "TRACK" to searchText,
                    )
                )
                // If no app can handle the search intent, the exception is caught and nothing
                // happens.
                try {
                    startActivity(searchIntent(searchText))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }

    fun showPodcastPlaylist(item: PodcastItem, eventParams: Map<String, String?>) {
        Analytics.reportEvent(
            "SHOW_PLAYLIST_CLICKED",
            mapOf(
                "PAGE" to "MainActivity",
                "PODCAST_NAME" to item.artist
            ) + eventParams
        )
        // The podcast travels as the dialog argument "ARG_ITEM" and uses the same fragment tag as
        // the context menus.
        PodcastPlaylistDialog().apply {
            arguments = bundleOf("ARG_ITEM" to item)
        }.show(supportFragmentManager, "BottomSheetMenu")
    }

    /**
     * Items representing popular services for listening to music
     */
    private val serviceChips: ArrayList<BottomSheetMenu.Chip>
        get() {
            // Rebuilt on every access. The first four services become chips only if their app
            // package is installed, while the last three are always added. The order of the lists
            // is the order of the chips.
            val items = ArrayList<BottomSheetMenu.Chip>()

            listOf(
                MusicServices.APPLE,
                MusicServices.YANDEX,
                MusicServices.SPOTIFY,
                MusicServices.ZVUK
            ).forEach { service ->
                val appInstalled: Boolean = try {
                    // Throws NameNotFoundException when the package is absent, which marks the app
                    // as not installed.
                    packageManager.getPackageInfo(service.packageName, 0)
                    true
                } catch (ignored: PackageManager.NameNotFoundException) {
                    false
                }
                if (appInstalled) {
                    BottomSheetMenu.Chip(
                        id = service.ordinal,
                        title = getString(service.title),
                        img = service.icon
                    ).also(items::add)
                }
            }

            // These three are added without checking for an installed app.
            listOf(MusicServices.VK, MusicServices.YOUTUBE, MusicServices.WEB).forEach { service ->
                BottomSheetMenu.Chip(
                    id = service.ordinal,
                    title = getString(service.title),
                    img = service.icon
                ).also(items::add)
            }
            return items
        }
}
