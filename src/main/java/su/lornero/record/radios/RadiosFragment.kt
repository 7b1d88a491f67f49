/*
 * Shows the radio stations in one RecyclerView, as a grid or a single column, and wires it to view
 * models shared with the activity and to MediaManager. A ConcatAdapter stacks the ads header, the
 * promo row and the stations. Each successful station list goes into the adapter, and the first
 * non-empty one also fills MediaManager's playlist and current station, with optional autoplay.
 * Search text, genre chips, sort and reorder mode write back into the view models, which then emit
 * new lists. onResume attaches the app bar listener, the search listeners and the playback
 * listener, and onPause removes the app bar and playback listeners. Taps from the station and
 * promo adapters come back through the listener methods, which report analytics and then play,
 * navigate or change favorites.
 */
package su.lornero.record.radios

import app.ads.adapter.AdsAdapter
import app.ads.adapter.PromoAdapter
import app.ads.adapter.StationAdapter
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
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
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.fragments.NoChangeItemAnimator
import app.media2.MediaItemListener
import app.prefs.PreferencesWrapper
import app.prefs.TtlPreferences
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.material.appbar.AppBarLayout
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import dagger.hilt.android.AndroidEntryPoint
import io.appmetrica.analytics.AppMetrica
import radios.ui.AdLoadListener
import radios.ui.BaseRadiosFragment
import radios.ui.EditorActionHideKeyboardListener
import radios.ui.GenreChipRow
import radios.ui.AdLoadFailureListener
import radios.ui.RadiosFragmentArgs
import radios.ui.RadiosSpanSizeLookup
import radios.ui.ReorderClickListener
import radios.ui.ReorderDoneClickListener
import radios.ui.SortMenuClickListener
import ui.recycler.dragswap.DragSwapCallback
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
import review.ReviewController
import review.ReviewFlowCompleteListener
import review.ReviewRequestListener
import su.lornero.bricks.data.Resource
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
import su.lornero.record.utils.AdmobConfig
import su.lornero.record.utils.NoAdConfig
import su.lornero.record.utils.YaAdConfig

@AndroidEntryPoint
class RadiosFragment :
    BaseRadiosFragment(),
    StationAdapter.StationListener,
    MediaManager.PlaybackListener,
    PromoAdapter.PromoListener {
    /**
     * Created on first use in setupReorder, which attaches it to the list; the drag and swap
     * behaviour itself comes from DragSwapCallback.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(DragSwapCallback())
    }

    /**
     * Read only in onCreate, where the favorite argument decides whether the Favorites genre is
     * preselected.
     */
    private val navArgs by navArgs<RadiosFragmentArgs>()

    private val adsAdapter by lazy { AdsAdapter() }
    /**
     * Both adapters get this fragment as their listener, so row taps, favorites, reorder results
     * and promo closing all arrive in the overrides below.
     */
    val radiosAdapter by lazy { StationAdapter(this) }
    val promoAdapter by lazy { PromoAdapter(this) }

    /**
     * Stacks header, promo and stations in that order, so a station's list position is offset by
     * the items above it. With isolateViewTypes false the child adapters share one view type
     * space, so their view type ids must not clash. SHARED_STABLE_IDS requires their stable ids to
     * be unique across all three.
     */
    val concatAdapter by lazy {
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

    /**
     * Activity scoped, so the state outlives this fragment's view and is shared with other screens
     * of the same activity.
     */
    private val premiumViewModel by activityViewModels<PremiumViewModel>()
    val radioListViewModel by activityViewModels<RadioListViewModel>()
    val reorderViewModel by activityViewModels<ReorderViewModel>()
    private val favoritableViewModel by activityViewModels<FavoritableViewModel>()

    // Review
    @Inject
    lateinit var reviewHelper: ReviewController

    // We to show review form after first playback
    private var playbackStarted = false

    // The settings screen's preferences (play_on_startup)
    @Inject
    lateinit var settingsPreferences: PreferencesWrapper

    // Media
    @Inject
    lateinit var mediaManager: MediaManager

    // Pref
    @Inject
    lateinit var bitrateHelper: BitrateHelper

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRadiosBinding

    // Ads: the AdMob loader of the ads header, built when the ADS flag is on
    var adLoader: AdLoader? = null

    // Fades the toolbar out while the app bar collapses. One instance, so onPause removes the
    // listener that onResume added.
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, scrollOffset ->
        getSearchBar().toolbar.alpha =
            (1 - 2 * abs(scrollOffset.toFloat() / appBarLayout.totalScrollRange)).coerceIn(0f, 1f)
    }

    /**
     * The clear button is shown while the input has focus or holds text, and the search icon is
     * shown otherwise. This runs for every text and focus change.
     */
    private fun updateSearchIcons() {
        val searchInput = getSearchBar().searchInput

        if (searchInput.hasFocus() || !searchInput.text.isNullOrEmpty()) {
            animateButtonSwap(getSearchBar().searchIcon, getSearchBar().clearText)
        } else {
            animateButtonSwap(getSearchBar().clearText, getSearchBar().searchIcon)
        }
    }

    /**
     * Shrinks and fades the outgoing button for 100 ms, then swaps visibility in the end action.
     * Once the swap is done, later calls with the same pair return early.
     */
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
                // Both visibility changes happen together after the animation, so the two buttons
                // are never visible at once.
                buttonToHide.visibility = View.GONE
                buttonToShow.visibility = View.VISIBLE
            }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation: after recreation the activity scoped view model keeps whatever
        // genre is selected by then, and this must not reset it.
        if (savedInstanceState == null && navArgs.favorite) {
            selectGenre(Genre.FAVORITES)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = FragmentRadiosBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.reportScreen("RadiosFragment", null)

        setupRecyclerView()
        setupGenres()
        setupReorder()
        setupSort()

        // collectLatest cancels the previous block when premium status changes. Every non-premium
        // emission builds a new loader and starts a new ad request.
        lifecycleScope.launch {
            premiumViewModel.isPremium.collectLatest { isPremium ->
                // Only the first true case runs: premium hides the ads header whatever the ad
                // flags say, and AdMob wins over Yandex.
                when {
                    isPremium -> {
                        getHeaderAdapter().setAdsConfig(NoAdConfig)
                    }

                    Flag.ADS_ENABLED -> {
                        // The empty placeholder config is set only while the header is hidden, so
                        // a re-emission does not replace an ad that has already loaded.
                        if (getHeaderAdapter().adsConfig == NoAdConfig) {
                            getHeaderAdapter().setAdsConfig(AdmobConfig(null))
                        }
                        // The loaded native ad goes into the header; a failure hides it
                        // (AdLoadFailureListener).
                        adLoader = AdLoader.Builder(requireContext(), "YOUR_ADMOB_AD_UNIT_ID")
                            .forUnifiedNativeAd { unifiedNativeAd ->
                                getHeaderAdapter().setAdsConfig(AdmobConfig(unifiedNativeAd))
                            }
                            .withAdListener(AdLoadFailureListener(this@RadiosFragment))
                            .withNativeAdOptions(NativeAdOptions.Builder().build())
                            .build()
                        // The loader is kept in adLoader; the request result reaches the header
                        // through the callbacks registered above.
                        adLoader?.loadAd(AdRequest.Builder().build())
                    }

                    Flag.YA_ADS_ENABLED -> {
                        if (getHeaderAdapter().adsConfig == NoAdConfig) {
                            getHeaderAdapter().setAdsConfig(YaAdConfig(null))
                        }
                        // The loader is local; its results go to AdLoadListener, which gets this
                        // fragment.
                        val yaAdLoader = NativeAdLoader(requireContext())
                        val yandexAdLoadListener = AdLoadListener(this@RadiosFragment)
                        // These request parameters go to the ad request unchanged.
                        val parameters = mapOf("feedback_image" to "feedback_light_dots")
                        val yandexRequestConfig = NativeAdRequestConfiguration.Builder("YOUR_YANDEX_AD_UNIT_ID")
                            .setParameters(parameters)
                            .build()
                        yaAdLoader.setNativeAdLoadListener(yandexAdLoadListener)
                        yaAdLoader.loadAd(yandexRequestConfig)
                    }
                }
            }
        }

        // The callback is tied to the fragment's lifecycle and removed with it. A back press while
        // the search input has focus only hides the keyboard. Otherwise the nav controller goes
        // up. When there is nothing to go up to, the press is passed on to whatever handles back
        // next.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (getSearchBar().searchInput.hasFocus()) {
                hideKeyboard()
            } else if (!findNavController().navigateUp() && isEnabled) {
                // Disabled before the press is dispatched again, or the dispatcher would call this
                // same callback in a loop; it stays disabled afterwards.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupRecyclerView() {
        // The column count comes from a resource, so it can differ per screen size or orientation.
        val columnsNumber = resources.getInteger(R.integer.columns)

        // Span sizes come from RadiosSpanSizeLookup with the same column count. For example, with
        // one header item, one promo and a station headerCount of 1, spacing starts at list
        // position 3. The lambda is re-evaluated on each decoration pass, so it follows items
        // appearing or disappearing.
        if (columnsNumber > 1) {
            binding.listView.layoutManager = GridLayoutManager(requireContext(), columnsNumber).also { manager ->
                manager.spanSizeLookup = RadiosSpanSizeLookup(this, columnsNumber)
            }

            // Spacing applies only to station rows, that is positions after every header and promo
            // item and the station list's own placeholder.
            binding.listView.addItemDecoration(
                GridSpacingItemDecoration(
                    columnsNumber,
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                ) { getHeaderAdapter().itemCount + promoAdapter.itemCount + radiosAdapter.headerCount },
            )
        } else {
            // A single column uses a plain linear layout with no spacing decoration.
            binding.listView.layoutManager = LinearLayoutManager(requireContext())
        }

        binding.listView.adapter = concatAdapter
        binding.listView.itemAnimator = NoChangeItemAnimator()

        // Observed with the view's lifecycle, so updates stop when the view is destroyed and the
        // newest value is delivered again when a new view is created.
        radioListViewModel.stations.value.observe(viewLifecycleOwner) { resource ->
            // Only SUCCESS is handled; other statuses leave the list and playlist untouched.
            if (resource.status == Resource.Status.SUCCESS) {
                // SUCCESS is expected to carry data; a null here throws. The copy gives the
                // adapter and the playlist their own list.
                val list = ArrayList(resource.data!!)
                // While reorder mode is on, the adapter keeps the order being dragged, and
                // incoming lists do not replace it.
                if (!reorderViewModel.reorderEnabled.value) {
                    radiosAdapter.submitList(list)
                    // The empty text appears only for an empty Favorites genre. An empty search
                    // result in any other genre shows a blank list.
                    val showEmptyText = radioListViewModel.selectedGenre.value.value == Genre.FAVORITES && list.isEmpty()
                    val transition = Fade()
                    transition.duration = 100L
                    transition.addTarget(binding.emptyText)
                    // The transition is started before the visibility change so that change fades
                    // over 100 ms instead of jumping.
                    TransitionManager.beginDelayedTransition(binding.root, transition)
                    binding.emptyText.setText(R.string.empty_collection_station)
                    binding.emptyText.visibility = if (showEmptyText) View.VISIBLE else View.GONE
                }
                // On the first load, fill the playlist and select the last played station
                if (mediaManager.playlist == null && !list.isEmpty()) {
                    mediaManager.playlist = ArrayList(list.map { it.station })
                    // The last played id is looked up in the current list. If it is absent or no
                    // longer listed, the first station is used.
                    val station = (list.firstOrNull { it.station.mediaId == TtlPreferences.readLastStationId(radioListViewModel.simpleStorage) }
                        ?: list.first())
                    val mediaId = station.station.mediaId
                    mediaManager.mediaId = mediaId
                    // play_on_startup defaults to false when it has never been set.
                    val shouldPlay: Boolean = settingsPreferences.preferences.getBoolean("play_on_startup", false)
                    if (shouldPlay) {
                        Analytics.reportEvent("PLAY_ON_STARTUP", null)
                        val playInitial: () -> Unit = { mediaManager.play() }
                        // If the media connection is not ready, the play is deferred to
                        // onConnectedCallback; if it is already connected, it plays at once below.
                        if (!mediaManager.isConnected) {
                            mediaManager.onConnectedCallback = playInitial
                        }
                        if (mediaManager.isConnected) playInitial()
                    }
                }
            }
        }

        // Compares the new promo with the one the adapter holds to choose between an insert and a
        // removal at the promo adapter's position 0. Replacing one promo with another non-null
        // promo sends no notification.
        radioListViewModel.promoRepository.promo.observe(viewLifecycleOwner) { promo ->
            val adapter = promoAdapter
            val promoAppeared = promo != null && adapter.promo == null
            val promoHidden = promo == null && adapter.promo != null
            adapter.promo = promo
            if (promoAppeared) adapter.notifyItemInserted(0)
            else if (promoHidden) adapter.notifyItemRemoved(0)
        }
    }

    /**
     * Chip taps go through selectGenre, so they are reported and leave reorder mode. The view
     * model's genre list and current selection are pushed into the chip row.
     */
    private fun setupGenres() {
        val genreViewHolder = GenreChipRow(getGenresLayout().chipRow) { genre ->
            selectGenre(genre)
        }

        radioListViewModel.genres.value.observe(viewLifecycleOwner) { stationGenres ->
            genreViewHolder.updateGenres(stationGenres)
        }

        radioListViewModel.selectedGenre.value.observe(viewLifecycleOwner) { genre ->
            genreViewHolder.selectGenre(genre)
        }
    }

    private fun setupReorder() {
        // Attaches the drag helper to the list view.
        itemTouchHelper.attachToRecyclerView(binding.listView)

        // Both click listeners receive this fragment rather than doing the work inline.
        getGenresLayout().reorder.setOnClickListener(ReorderClickListener(this))
        getGenresLayout().reorderDone.setOnClickListener(ReorderDoneClickListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection ends with the view.
            // notifyDataSetChanged rebinds every row so each one picks up the new dragEnabled
            // value.
            reorderViewModel.reorderEnabled.collectLatest { isActive ->
                if (isActive) {
                    animateButtonSwap(getGenresLayout().reorder, getGenresLayout().reorderDone)
                    radiosAdapter.dragEnabled = true
                    radiosAdapter.notifyDataSetChanged()
                } else {
                    // reorderEnabled is read again here. If it has already turned true, the
                    // buttons swap as in the active branch.
                    animateButtonSwap(
                        if (reorderViewModel.reorderEnabled.value) getGenresLayout().reorder
                        else getGenresLayout().reorderDone,
                        if (reorderViewModel.reorderEnabled.value) getGenresLayout().reorderDone
                        else getGenresLayout().reorder
                    )
                    radiosAdapter.dragEnabled = false
                    radiosAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setupSort() {
        // The sort label follows the selected sort through its title resource.
        radioListViewModel.selectedSort.observe(viewLifecycleOwner) { sortType ->
            getGenresLayout().sortLabel.setText(sortType.titleRes)
        }

        getGenresLayout().sortButton.setOnClickListener(SortMenuClickListener(this))
    }

    override fun onResume() {
        // The app bar listener sets toolbar alpha to 1 minus twice the scrolled fraction. For
        // example, a -50 offset over a 200 px range gives 0.5, and from halfway onwards the
        // toolbar is fully transparent.
        getSearchBar().root.addOnOffsetChangedListener(offsetListener)

        initSearch()

        // Playback may have changed while paused, when no listener was attached, so the
        // highlighted station is re-synced here.
        val adapter = radiosAdapter
        val mediaId = mediaManager.mediaId
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            // Only station rows are refreshed, with a Unit payload. For example, with headerCount
            // 1 and itemCount 21, rows 1 to 20 are notified.
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.itemCount - adapter.headerCount, Unit)
        }

        // The adapter gets the current playback state before the listener is added, so rows are
        // right even if no callback arrives.
        radiosAdapter.setPlaybackState(mediaManager.playbackState)
        mediaManager.addListener(this)

        super.onResume()
    }

    /**
     * Called from every onResume. It sets the editor and clear listeners and starts the text and
     * focus collectors in the fragment's lifecycleScope.
     */
    private fun initSearch() {
        with(getSearchBar().searchInput) {
            setOnEditorActionListener(EditorActionHideKeyboardListener(this))

            // updateSearchIcons runs for every emission, before distinctUntilChanged, so the icons
            // follow focus changes even when the text repeats.
            textChanges()
                .onEach {
                    updateSearchIcons()
                }
                .distinctUntilChanged()
                .onEach { text ->
                    val sequence = text ?: ""

                    // The query is trimmed, so "  rock " searches for "rock". SEARCH_SIZE below
                    // counts the untrimmed text, so " rock" reports 5.
                    radioListViewModel.searchQuery.value = sequence.trim().toString()
                    if (sequence.isNotEmpty()) {
                        val map = mapOf(
                            "SEARCH_SIZE" to sequence.length.toString(),
                            "SEARCH_QUERY" to text.toString()
                        )
                        Analytics.reportEvent("SEARCH", map)
                    }
                    // Typing "qqq" logs, copies and shows the AppMetrica device id
                    if ("qqq" == sequence.trim().toString().lowercase()) {
                        val deviceId: String? = AppMetrica.getDeviceId(requireContext())
                        Log.d("deviceId", "d: $deviceId")
                        val context = requireContext()
                        ContextCompat.getSystemService(context, ClipboardManager::class.java)?.setPrimaryClip(
                            ClipData.newPlainText("label", deviceId.toString())
                        )
                        Toast.makeText(requireContext(), "Device Id: $deviceId", Toast.LENGTH_LONG).show()
                    }
                }
                .launchIn(lifecycleScope)
            // Focus changes also drive the app bar: while the input is focused, scroll flags 0 pin
            // the bar open; otherwise it scrolls away, re-enters on any upward scroll and snaps.
            focusChanges()
                .onEach { hasFocus ->
                    updateSearchIcons()
                    val lp = getSearchBar().appBarContent.layoutParams as AppBarLayout.LayoutParams
                    lp.scrollFlags = if (hasFocus) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    if (hasFocus) {
                        getGenresLayout().root.visibility = View.GONE
                        // While the search has focus, the genre chips are hidden, the genre is
                        // reset to Genre.DEFAULT and reorder mode is left.
                        radioListViewModel.selectGenre(Genre.DEFAULT)
                        reorderViewModel.disableReorder()
                    } else {
                        getGenresLayout().root.visibility = View.VISIBLE
                        // Here context and windowToken belong to the search input, because this
                        // runs inside the with block.
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
                .launchIn(lifecycleScope)
        }

        // Clearing the text goes through textChanges, so it also re-runs the search with an empty
        // query and swaps the icons back; the keyboard is hidden even when there was no text.
        getSearchBar().clearText.setOnClickListener {
            getSearchBar().searchInput.text?.clear()
            hideKeyboard()
        }
    }

    // Player

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        val adapter = radiosAdapter
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (adapter.playingMediaId != mediaId) {
            adapter.playingMediaId = mediaId
            adapter.notifyItemRangeChanged(adapter.headerCount, adapter.itemCount - adapter.headerCount, Unit)
        }
    }

    override fun onItemChanged(item: BaseMediaItem?) {
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        // The adapter always gets the new state, whether or not a review check follows.
        radiosAdapter.setPlaybackState(playbackState)

        if (Flag.REVIEW && playbackState?.state == PlaybackStateCompat.STATE_PLAYING && playbackStarted) {
            playbackStarted = false
            activity?.let { activity ->
                // Events go out with no parameters, under the name passed in.
                val onEvent: (String) -> Unit = { event -> Analytics.reportEvent(event, null) }
                val launchInfo = reviewHelper.launchInfo

                // Ask for a review two days after the first launch, after more than two launches, and only once
                val calendar = Calendar.getInstance()
                // The first open time is read as epoch milliseconds. For example, a first open on
                // a Monday at 10:00 makes the date check pass after Wednesday 10:00.
                calendar.time = Date(launchInfo.getFirstOpenDate())
                calendar.add(Calendar.DAY_OF_MONTH, 2)
                // OPENING_TIMES must be at least 3. FORM_SHOWN is only read here, not written.
                if (calendar.before(Calendar.getInstance()) &&
                    !TtlPreferences.readBoolean(reviewHelper.preferences, "FORM_SHOWN") &&
                    launchInfo.simpleStorage.prefs.getInt("OPENING_TIMES", 0) > 2
                ) {
                    onEvent("REVIEW_FORM_REQUESTED")

                    // Huawei AppGallery review form
                    try {
                        // The intent is started only when the store package is installed; a
                        // missing activity is ignored. The result returns to the activity under
                        // request code 1001.
                        val intent = Intent("com.huawei.appmarket.intent.action.guidecomment")
                        intent.setPackage("com.huawei.appmarket")
                        val packageManager = activity.packageManager
                        var isInstalled = false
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

                    // This review request is made whether or not the intent above was started. The
                    // outcome goes to ReviewFlowCompleteListener together with the event reporter.
                    reviewHelper.reviewManager.requestReviewFlow()
                        .addOnCompleteListener(ReviewFlowCompleteListener(reviewHelper, activity, onEvent))

                    // API 30 and above use getInstallSourceInfo, and older versions use
                    // getInstallerPackageName. runCatching turns any failure into a null
                    // installer, which matches no store below.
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
                        val listener = ReviewRequestListener(onEvent, reviewHelper)
                        // The same listener object takes the success and the failure.
                        task.addOnSuccessListener(listener).addOnFailureListener(listener)
                    }
                }
            }
        }
    }

    override fun onReady() {
    }

    /**
     * Stops playback through the session's transport controls after reporting the stop event.
     */
    override fun onRefresh() {
        // Analytics
        Analytics.reportEvent("STOP_RADIO", mutableMapOf("PAGE" to "RadiosFragment"))
        // Stop
        mediaManager.transportControls.stop()
    }

    /**
     * Removes the listeners that onResume added, so no playback callbacks reach the adapter while
     * paused.
     */
    override fun onPause() {
        getSearchBar().root.removeOnOffsetChangedListener(offsetListener)
        mediaManager.removeListener(this)

        super.onPause()
    }

    /**
     * Reports the play with the current bitrate, passes the tapped station's id and the snapshot
     * to MediaManager, and arms the review check for the next playing state.
     */
    override fun onItemsLoaded(playedItem: Station, mediaStationsSnapshot: ArrayList<Station>) {
        // Analytics
        val params = mutableMapOf(
            "STATION" to playedItem.prefix,
            "PAGE" to "RadiosFragment",
            "BITRATE_EXTRA" to bitrateHelper.getBitrate().name,
        )
        Analytics.reportEvent("PLAY_RADIO", params)

        mediaManager.playFromPlaylist(playedItem.mediaId, mediaStationsSnapshot)
        playbackStarted = true
    }

    override fun onItemDetails(item: Station, eventParams: Map<String, String>) {
        // The station's context menu; its title tells MainActivity to offer "reorder".
        (activity as? MediaItemListener)?.showItem(item, "RadiosFragment", eventParams)
    }

    /**
     * The first call stores the current destination id as a tag on the view. Later calls compare
     * against that tag. For example, after a quick double tap, the second tap sees the detail
     * screen as the current destination and skips navigate, which would otherwise throw because
     * the action does not exist there.
     */
    override fun onPlay(station: Station, stations: Array<Station>) {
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

    /**
     * The favorite change runs in a coroutine. The menu is refreshed and the event reported only
     * after markFavorite returns.
     */
    override fun onAddToFavorites(station: Station) {
        lifecycleScope.launch {
            val prefix = station.prefix
            Analytics.saveLocal("FAVORITE_ADDED", prefix)
            favoritableViewModel.markFavorite(station)
            activity?.invalidateOptionsMenu()
            val map = linkedMapOf("PAGE" to "ItemDetailFragment", "STATION" to station.prefix)
            Analytics.reportEvent("ADD_STATION_TO_FAV", map)
        }
    }

    /**
     * Unlike adding, the event is reported right away, outside the coroutine, before
     * unmarkFavorite has finished.
     */
    override fun onRemoveFromFavorites(station: Station) {
        lifecycleScope.launch {
            favoritableViewModel.unmarkFavorite(station)
            activity?.invalidateOptionsMenu()
        }

        // Analytics
        val params = mutableMapOf("PAGE" to "ItemDetailFragment", "STATION" to station.prefix)
        Analytics.reportEvent("REMOVE_STATION_FROM_FAV", params)
    }

    /**
     * Passes the dragged order to the view model, which runs it in the fragment's lifecycleScope.
     */
    override fun onStationsChanged(list: List<StationWithGenres>) {
        lifecycleScope.launch {
            radioListViewModel.orderChanged(list)
        }
    }

    /**
     * Clearing focus also fires the focus flow, which restores the genre chips and the app bar
     * scroll flags.
     */
    private fun hideKeyboard() {
        val view: View = getSearchBar().searchInput
        view.clearFocus()
        val context = view.context
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reorder mode is left before the genre changes, so a drag never carries over into a different
     * list.
     */
    private fun selectGenre(genre: Genre) {
        val params = mapOf("GENRE_ID" to genre.id.toString(), "GENRE_NAME" to genre.name)
        Analytics.reportEvent("GENRE_SELECTED", params)

        reorderViewModel.disableReorder()
        radioListViewModel.selectGenre(genre)
    }

    fun getHeaderAdapter(): AdsAdapter {
        return adsAdapter
    }

    /**
     * Valid only while the view binding exists, between onCreateView and the destruction of the
     * view.
     */
    fun getGenresLayout(): GenresLayoutBinding {
        return binding.searchBar.genresLayout
    }

    private fun getSearchBar(): SearchBarBinding {
        return binding.searchBar
    }

    // Promo
    override fun onPromoClosed(id: String) {
        // Remember the interaction and hide the promo if it is the one shown
        val promoRepository = radioListViewModel.promoRepository
        // The flag is stored per promo id and permanently. Clearing promo then triggers the
        // observer in setupRecyclerView, which removes the row.
        TtlPreferences.putBooleanPermanent(promoRepository.simpleStorage, "promo_interacted_$id", true)
        // Only the promo currently shown is cleared, so closing an older id does not hide a newer
        // promo.
        if (promoRepository.promo.value?.id == id) {
            promoRepository.promo.value = null
        }
    }
}
