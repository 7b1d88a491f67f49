package su.lornero.record.radios

import app.ads.adapter.AdsAdapter
import app.ads.adapter.PromoAdapter
import app.ads.adapter.StationAdapter
import ads.AdsHelper
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import animator.StationItemAnimator
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ui.widget.GridSpacingItemDecoration
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import player.PlayerHost
import prefs.getFlag
import prefs.putFlag
import review.ReviewCompleteListener
import review.ReviewHelper
import review.RuStoreReviewListener
import su.lornero.bricks.utils.focusChanges
import su.lornero.bricks.utils.textChanges
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.databinding.FragmentRadiosBinding
import su.lornero.record.databinding.GenresLayoutBinding
import su.lornero.record.databinding.SearchBarBinding
import su.lornero.record.flags.Flag
import su.lornero.record.pref.BitrateHelper
import su.lornero.record.premium.PremiumViewModel

@AndroidEntryPoint
class RadiosFragment :
    Fragment(),
    StationAdapter.StationListener,
    MediaManager.PlaybackListener,
    PromoAdapter.PromoListener {
    private val itemTouchHelper by lazy {
        RadiosFragmentItemTouchHelper()
    }

    private val navArgs by navArgs<RadiosFragmentArgs>()

    private val adsAdapter by lazy { AdsAdapter() }
    private val radiosAdapter by lazy { StationAdapter(this) }
    private val promoAdapter by lazy { PromoAdapter(this) }

    /**
     * With isolated view types off and shared stable ids, the header, promo and station adapters
     * must not reuse each other's view types or ids. Their order here sets the list order.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                .build(),
            getHeaderAdapter(),
            promoAdapter,
            radiosAdapter,
        )
    }

    private val premiumViewModel by activityViewModels<PremiumViewModel>()
    private val radioListViewModel by activityViewModels<RadioListViewModel>()
    private val reorderViewModel by activityViewModels<ReorderViewModel>()
    private val favoritableViewModel by activityViewModels<FavoritableViewModel>()

    // Review
    @Inject
    lateinit var reviewHelper: ReviewHelper

    // We to show review form after first playback
    private var playbackStarted = false

    // Navigation
    @Inject
    lateinit var navigationHelper: NavigationHelper

    // Media
    @Inject
    lateinit var mediaManager: MediaManager

    // Pref
    @Inject
    lateinit var bitrateHelper: BitrateHelper

    private lateinit var binding: FragmentRadiosBinding

    // Ads
    @Inject
    lateinit var adsHelper: AdsHelper

    // Fades the toolbar out while the app bar collapses
    private val offsetListener: (AppBarLayout, Int) -> Unit = { appBarLayout, scrollOffset ->
        getSearchBar().toolbar.alpha =
            (1 - 2 * abs(scrollOffset.toFloat() / appBarLayout.totalScrollRange)).coerceIn(0f, 1f)
    }

    private fun updateSearchIcons() {
        val searchInput = getSearchBar().searchInput

        // The clear button shows while the field is focused or holds text. Otherwise the search
        // icon shows.
        if (searchInput.hasFocus() || !searchInput.text.isNullOrEmpty()) {
            animateButtonSwap(getSearchBar().searchIcon, getSearchBar().clearText)
        } else {
            animateButtonSwap(getSearchBar().clearText, getSearchBar().searchIcon)
        }
    }

    private fun animateButtonSwap(
        buttonToHide: AppCompatImageButton,
        buttonToShow: AppCompatImageButton,
    ) {
        // The button to show is already visible
        if (buttonToShow.isVisible) return
        buttonToHide.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100L)
            .withEndAction {
                // Visibility changes only after the 100 ms shrink finishes.
                buttonToHide.visibility = View.GONE
                buttonToShow.visibility = View.VISIBLE
            }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation. After recreation the shared view model already holds the genre,
        // and the user may have changed it since, so it is not reset to favorites.
        if (savedInstanceState == null && navArgs.showFavorites) {
            selectGenre(Genre.FAVORITES)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment manager attaches the root itself, so it is not attached to the container
        // here.
        binding = FragmentRadiosBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.logScreen("RadiosFragment", null)

        setupRecyclerView()
        setupGenres()
        setupReorder()
        setupSort()

        lifecycleScope.launch {
            premiumViewModel.isPremium.collectLatest { isPremium ->
                getHeaderAdapter().isPremium = isPremium
            }
        }

        // The callback lives as long as this fragment. Back first clears search focus. Otherwise
        // it pops the nav stack. When nothing is left to pop, the callback disables itself before
        // re-dispatching, so the call does not re-enter it and the default back handling runs.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (getSearchBar().searchInput.hasFocus()) {
                hideKeyboard()
            } else if (!findNavController().navigateUp() && isEnabled) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupRecyclerView() {
        val columnsNumber = resources.getInteger(R.integer.columns)

        // The column count is a resource, so it can differ by configuration. A single column uses
        // a plain list.
        if (columnsNumber > 1) {
            binding.listView.layoutManager = GridLayoutManager(requireContext(), columnsNumber).also { manager ->
                manager.spanSizeLookup = RadiosSpanSizeLookup(this, columnsNumber)
            }

            // Spacing applies only to station rows, that is positions after every header and promo
            // item.
            binding.listView.addItemDecoration(
                GridSpacingItemDecoration(
                    columnsNumber,
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                ) { position -> position >= getHeaderAdapter().itemCount + promoAdapter.itemCount },
            )
        } else {
            binding.listView.layoutManager = LinearLayoutManager(requireContext())
        }

        binding.listView.adapter = concatAdapter
        binding.listView.itemAnimator = StationItemAnimator()

        radioListViewModel.stations.observe(viewLifecycleOwner) { stations ->
            radiosAdapter.submitList(stations)
        }

        radioListViewModel.promoRepository.promo.observe(viewLifecycleOwner) { promo ->
            promoAdapter.setPromo(promo)
        }
    }

    private fun setupGenres() {
        val genreViewHolder = GenreViewHolder(getGenresLayout()) { genre ->
            selectGenre(genre)
        }

        radioListViewModel.genres.observe(viewLifecycleOwner) { stationGenres ->
            genreViewHolder.updateGenres(stationGenres)
        }

        radioListViewModel.selectedGenre.observe(viewLifecycleOwner) { genre ->
            genreViewHolder.selectGenre(genre)
        }
    }

    private fun setupReorder() {
        itemTouchHelper.attachToRecyclerView(binding.listView)

        getGenresLayout().reorder.setOnClickListener(ReorderClickListener(this))
        getGenresLayout().reorderDone.setOnClickListener(ReorderDoneClickListener(this))

        lifecycleScope.launch {
            reorderViewModel.isReorderActive.collectLatest { isActive ->
                getGenresLayout().reorderDone.isVisible = isActive
                getGenresLayout().reorder.isVisible = !isActive
            }
        }
    }

    private fun setupSort() {
        radioListViewModel.sortType.observe(viewLifecycleOwner) { sortType ->
            getGenresLayout().sortLabel.text = sortType.toString()
        }

        getGenresLayout().sortButton.setOnClickListener(SortClickListener(this))
    }

    override fun onResume() {
        // Added here and removed in onPause, so offset callbacks only reach a resumed fragment.
        getSearchBar().root.addOnOffsetChangedListener(offsetListener)

        initSearch()

        val adapter = radiosAdapter
        val mediaId = mediaManager.mediaId
        // Playback listeners are removed while paused, so the playing id is resynced here. Passing
        // a payload lets bound rows update without a full rebind.
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            adapter.notifyItemRangeChanged(1, adapter.itemCount, Unit)
        }

        // Applies any state change missed while paused before listening again.
        radiosAdapter.updatePlaybackState(mediaManager.playbackState)
        mediaManager.addListener(this)

        super.onResume()
    }

    private fun initSearch() {
        with(getSearchBar().searchInput) {
            setOnEditorActionListener(SearchEditorActionListener(this))

            textChanges()
                .onEach {
                    updateSearchIcons()
                }
                .distinctUntilChanged()
                .onEach { query ->
                    radioListViewModel.search(query.toString())
                }
                .launchIn(lifecycleScope)
            focusChanges()
                .onEach {
                    updateSearchIcons()
                }
                .launchIn(lifecycleScope)
        }

        // Clearing the text goes through textChanges, so it also re-runs the search with an empty
        // query and swaps the icons back.
        getSearchBar().clearText.setOnClickListener { getSearchBar().searchInput.text?.clear() }
    }

    // Player

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        val adapter = radiosAdapter
        // Null metadata gives a null id, which unmarks every row.
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            adapter.notifyItemRangeChanged(1, adapter.itemCount, Unit)
        }
    }

    override fun onFailure(item: BaseMediaItem) {
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        radiosAdapter.updatePlaybackState(playbackState)

        // playbackStarted is set only in onPlay and cleared at once, so at most one review check
        // runs per user-started playback. Later STATE_PLAYING updates do nothing.
        if (Flag.showReview.value && playbackState?.state == PlaybackStateCompat.STATE_PLAYING && playbackStarted) {
            playbackStarted = false
            activity?.let { activity ->
                val onEvent: (String) -> Unit = Analytics::trackEvent
                val launchInfo = reviewHelper.launchInfo

                // Ask for a review two days after the first launch, after more than two launches, and only once
                val calendar = Calendar.getInstance()
                // For example, a first launch at day 0 10:00 becomes eligible from day 2 10:00.
                calendar.time = Date(launchInfo.firstLaunchTime())
                calendar.add(Calendar.DAY_OF_MONTH, 2)
                // OPENING_TIMES must be at least 3. A missing key counts as 0.
                if (calendar.before(Calendar.getInstance()) &&
                    !reviewHelper.preferences.getFlag("FORM_SHOWN") &&
                    launchInfo.preferences.getInt("OPENING_TIMES", 0) > 2
                ) {
                    onEvent("REVIEW_FORM_REQUESTED")

                    // Huawei AppGallery review form
                    try {
                        val intent = Intent("com.huawei.appmarket.intent.action.guidecomment")
                        intent.setPackage("com.huawei.appmarket")
                        val packageManager = activity.packageManager
                        var isInstalled = false
                        // getPackageInfo throws NameNotFoundException when the store is absent,
                        // which leaves isInstalled false and skips the intent.
                        try {
                            packageManager.getPackageInfo("com.huawei.appmarket", 0)
                            isInstalled = true
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        if (isInstalled) {
                            activity.startActivityForResult(intent, 1001)
                        }
                    } catch (e: ActivityNotFoundException) {
                    }

                    // The review flow is requested whether or not the AppGallery form was started.
                    reviewHelper.reviewManager.requestReviewFlow()
                        .addOnCompleteListener(ReviewCompleteListener(reviewHelper, activity, onEvent))

                    // getInstallSourceInfo exists from API 30, and older releases use
                    // getInstallerPackageName. Any failure yields null, which never matches the
                    // RuStore package.
                    val installer = runCatching {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.packageManager.getInstallSourceInfo(activity.packageName).installingPackageName
                        } else {
                            activity.packageManager.getInstallerPackageName(activity.packageName)
                        }
                    }.getOrNull()

                    // RuStore review form
                    if (installer == "ru.vk.store") {
                        val task = reviewHelper.ruStoreReviewManager.requestReviewFlow()
                        val listener = RuStoreReviewListener(onEvent, reviewHelper)
                        // The same listener object is passed for both arguments.
                        task.a(listener, listener)
                    }
                }
            }
        }
    }

    override fun onReady() {
    }

    /**
     * A refresh stops playback and logs the stop.
     */
    override fun onRefresh() {
        // Analytics
        Analytics.logEvent("STOP_RADIO", mutableMapOf("PAGE" to "RadiosFragment"))
        // Stop
        mediaManager.transportControls.stop()
    }

    override fun onPause() {
        getSearchBar().root.removeOnOffsetChangedListener(offsetListener)
        mediaManager.removeListener(this)

        super.onPause()
    }

    override fun onPlay(playedItem: BaseMediaItem, mediaStationsSnapshot: ArrayList<BaseMediaItem>) {
        // Both handlers assume Station items. Any other BaseMediaItem throws ClassCastException.
        val station = playedItem as Station

        // Analytics
        val params = mutableMapOf(
            "STATION" to station.prefix,
            "PAGE" to "RadiosFragment",
            "BITRATE_EXTRA" to bitrateHelper.getBitrate().name,
        )
        Analytics.logEvent("PLAY_RADIO", params)

        mediaManager.playFromPlaylist(station.mediaId, mediaStationsSnapshot)
        // Set after play so the next STATE_PLAYING update can trigger the review check.
        playbackStarted = true
    }

    override fun onItemEvent(item: BaseMediaItem, eventParams: Map<String, String>) {
        val station = item as Station

        (activity as? PlayerHost)?.openPlayer(station, source = "RadiosFragment")
    }

    /**
     * The first call stores the current destination id on the view. A later call, such as a second
     * tap after navigation has already moved on, sees a different destination and is skipped, so
     * the action is never fired from a destination that lacks it. With no view, the tag falls back
     * to the current id and navigation proceeds.
     */
    override fun openStationDetails(station: Station, stations: Array<Station>) {
        // Navigate only while this fragment is still the current destination
        val destinationId = findNavController().currentDestination?.id
        val tag = view?.getTag(R.id.tag_navigation_destination_id) ?: destinationId
        val mayNavigate = if (destinationId == tag) {
            view?.setTag(R.id.tag_navigation_destination_id, tag)
            true
        } else {
            Log.d("FragmentExtensions", "May not navigate: current destination is not the current fragment.")
            false
        }

        if (mayNavigate) {
            findNavController().navigate(
                RadiosFragmentDirections.actionRadiosFragmentToRadioDetailFragment(station, stations),
            )
        }
    }

    override fun addStationToFavorites(station: Station) {
        lifecycleScope.launch {
            // The station is changed in place before the update, so the view model receives the
            // new flag value.
            station.isFavorite = true
            favoritableViewModel.updateFavoriteStations(station)
        }
    }

    override fun removeStationFromFavorites(station: Station) {
        lifecycleScope.launch {
            station.isFavorite = false
            favoritableViewModel.updateFavoriteStations(station)
        }

        // Analytics
        val params = mutableMapOf("PAGE" to "ItemDetailFragment", "STATION" to station.prefix)
        Analytics.logEvent("REMOVE_STATION_FROM_FAV", params)
    }

    override fun onOrderChanged(list: List<StationWithGenres>) {
        radioListViewModel.orderChanged(list)
    }

    private fun hideKeyboard() {
        val view: View = getSearchBar().searchInput
        view.clearFocus()
        val context = view.context
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun selectGenre(genre: Genre) {
        val params = mapOf("GENRE_ID" to genre.id.toString(), "GENRE_NAME" to genre.name)
        Analytics.logEvent("GENRE_SELECTED", params)

        // Reorder mode is ended before switching genres, so it never carries over to a different
        // list.
        reorderViewModel.endReorderMode()
        radioListViewModel.selectGenre(genre)
    }

    private fun getHeaderAdapter(): AdsAdapter {
        return adsAdapter
    }

    private fun getGenresLayout(): GenresLayoutBinding {
        return binding.searchBar.genresLayout
    }

    private fun getSearchBar(): SearchBarBinding {
        return binding.searchBar
    }

    // Promo
    override fun onPromoClosed(id: String) {
        // Remember the interaction and hide the promo if it is the one shown
        val promoRepository = radioListViewModel.promoRepository
        // The interaction is stored per promo id.
        promoRepository.preferences.putFlag("promo_interacted_$id", true)
        // Only the promo currently shown is cleared, so closing a stale one cannot hide a newer
        // promo. With no promo set, nothing matches.
        if (promoRepository.promo.value?.id == id) {
            promoRepository.mutablePromo.set(null)
        }
    }
}
