package su.lornero.record.radios

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.ads.adapter.StationAdapter
import app.prefs.AndroidPrefs
import billing.BillingClientImpl
import billing.PremiumUseCase
import billing.SecuredPreferences
import app.prefs.PreferencesWrapper
import app.prefs.TtlPreferences
import com.google.android.material.chip.Chip
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.radio.RadioServer
import su.lornero.favs.FavoritableRepository
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.record.TestApp
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.network.Api
import su.lornero.record.pref.BitrateHelper
import su.lornero.record.premium.PremiumViewModel
import su.lornero.record.promo.PromoRepository
import sortmenu.SortMenuItemClickListener
import ui.recycler.dragswap.DragSwapCallback
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w360dp-h1600dp")
class RadiosFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as TestApp
    private val server = RadioServer()
    private val api = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .client(OkHttpClient.Builder().build())
        .baseUrl(server.start())
        .build()
        .create(Api::class.java)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    private val repository = StationsRepository(StationsRemote(api), db.stationDao(), prefs, app)
    private val currentTracks = CurrentTrackRepository(CurrentTrackRemote(api))
    private val mediaManager = MediaManager(app)
    private val all = listOf("Radio Record", "Deep", "Chill-Out", "Rock", "Beach Party")
    private var activity: ActivityController<RadiosHostActivity>? = null

    @Before
    fun setUp() {
        su.lornero.record.givePlayServicesMetaData(app)
        // As RecordApp starts them: Firebase (with local options) and Analytics
        if (FirebaseApp.getApps(app).isEmpty()) {
            // Remote Config's components, as the merged manifest's ComponentDiscoveryService lists them.
            shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = app.packageName
                name = "com.google.firebase.components.ComponentDiscoveryService"
                metaData = Bundle().apply {
                    listOf(
                        "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                        "com.google.firebase.abt.component.AbtRegistrar",
                        "com.google.firebase.installations.FirebaseInstallationsRegistrar"
                    ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
                }
            })
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setApiKey("local").setProjectId("local").build())
        }
        Analytics.init(app, prefs)
        RadiosHostActivity.favorite = false
        // As FragmentInjector.injectFragment
        RadiosHostActivity.inject = {
            it.mediaManager = mediaManager
            it.navigationHelper = PreferencesWrapper(app)
            it.bitrateHelper = BitrateHelper(prefs)
        }
    }

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        db.close()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Opens the station list as the app does (a new activity, so new activity view models). */
    private fun launch(favorite: Boolean = false): RadiosFragment {
        activity?.pause()?.stop()?.destroy()
        val promo = PromoRepository(prefs)
        val favorites = FavoritableRepository(db.favoritableDao())
        RadiosHostActivity.favorite = favorite
        RadiosHostActivity.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                RadioListViewModel::class.java -> RadioListViewModel(repository, currentTracks, promo, prefs)
                FavoritableViewModel::class.java -> FavoritableViewModel(favorites)
                PremiumViewModel::class.java -> PremiumViewModel(PremiumUseCase(app, BillingClientImpl(app, false), SecuredPreferences(app) { System.currentTimeMillis() }))
                else -> modelClass.getDeclaredConstructor().newInstance()
            } as T
        }
        activity = Robolectric.buildActivity(RadiosHostActivity::class.java).setup()
        waitFor { fragment().radiosAdapter.currentList.isNotEmpty() }
        return fragment()
    }

    private fun fragment() =
        activity!!.get().navHost.childFragmentManager.primaryNavigationFragment as RadiosFragment

    private fun titles(fragment: RadiosFragment) = fragment.radiosAdapter.currentList.map { it.station.title }

    private fun row(fragment: RadiosFragment, title: String): StationAdapter.StationViewHolder {
        val id = fragment.radiosAdapter.currentList.first { it.station.title == title }.station.id.toLong()
        return fragment.binding.listView.findViewHolderForItemId(id) as StationAdapter.StationViewHolder
    }

    /** As MediaManager passes the session's reports on to its listeners. */
    private fun play(fragment: RadiosFragment, mediaId: String) {
        fragment.onMetadataChanged(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId).build())
        fragment.onPlaybackStateChanged(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build())
        waitFor { false }
    }

    @Test
    fun j4TheListShowsTheStationsAndMarksThePlayingOne() {
        TtlPreferences.putString(prefs, "LAST_STATION_ID", "station_4")
        val fragment = launch()
        waitFor { titles(fragment) == all }
        assertEquals(all, titles(fragment))
        assertEquals("Rock", row(fragment, "Rock").binding.additionalMeta.text.toString())
        // First load: the playlist is the list, the last station selected
        assertEquals(all.size, mediaManager.playlist!!.size)
        assertEquals("station_4", mediaManager.mediaId)

        play(fragment, "station_2")
        val playing = row(fragment, "Deep")
        assertEquals(View.VISIBLE, playing.pauseButton.visibility)
        assertEquals(View.GONE, playing.playButton.visibility)
        assertEquals(View.VISIBLE, row(fragment, "Rock").playButton.visibility)
        assertEquals(View.GONE, row(fragment, "Rock").pauseButton.visibility)
    }

    @Test
    fun j5AQueryNarrowsTheListAndClearRestoresIt() {
        val fragment = launch()
        waitFor { titles(fragment) == all }
        val search = fragment.binding.searchBar
        search.searchInput.requestFocus()
        search.searchInput.setText("Rock")
        waitFor { titles(fragment) == listOf("Rock") }
        assertEquals(listOf("Rock"), titles(fragment))
        assertEquals(View.GONE, search.genresLayout.root.visibility)
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        search.clearText.performClick()
        waitFor { titles(fragment) == all }
        assertEquals("", search.searchInput.text.toString())
        assertEquals(all, titles(fragment))
    }

    @Test
    fun j6AGenreChipNarrowsTheList() {
        val fragment = launch()
        waitFor { titles(fragment) == all }
        val chips = fragment.getGenresLayout().chipRow.chipGroup
        waitFor { chips.childCount > 2 }
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.tag == 2 }.performClick()
        waitFor { titles(fragment) == listOf("Deep", "Chill-Out") }
        assertEquals(listOf("Deep", "Chill-Out"), titles(fragment))
    }

    @Test
    fun j7AToZOrdersTheListAndStaysAfterARestart() {
        var fragment = launch()
        waitFor { titles(fragment) == all }
        fragment.getGenresLayout().sortButton.performClick()
        // The popup's "Alphabetical" item, picked as the popup reports it (its id is the order)
        val menu = PopupMenu(fragment.requireContext(), fragment.getGenresLayout().anchor).menu
        SortMenuItemClickListener(fragment).onMenuItemClick(menu.add(0, Sort.AZ.order, 1, Sort.AZ.titleRes))
        val sorted = all.sorted()
        waitFor { titles(fragment) == sorted }
        assertEquals(sorted, titles(fragment))
        assertEquals("Alphabetical", fragment.getGenresLayout().sortLabel.text.toString())

        fragment = launch()
        waitFor { titles(fragment) == sorted }
        assertEquals(sorted, titles(fragment))
        assertEquals("Alphabetical", fragment.getGenresLayout().sortLabel.text.toString())
    }

    @Test
    fun j8AReorderIsSaved() {
        val fragment = launch()
        waitFor { titles(fragment) == all }
        val list = fragment.binding.listView
        val callback = DragSwapCallback()
        val first = row(fragment, "Radio Record")
        assertEquals(0, callback.getMovementFlags(list, first))

        fragment.getGenresLayout().reorder.performClick()
        waitFor { fragment.radiosAdapter.dragEnabled }
        assertNotEquals(0, callback.getMovementFlags(list, row(fragment, "Radio Record")))
        assertEquals(View.VISIBLE, row(fragment, "Radio Record").binding.dragButton.visibility)
        // Dragging the first station onto the second, as ItemTouchHelper reports it
        callback.onMove(list, row(fragment, "Radio Record"), row(fragment, "Deep"))
        fragment.getGenresLayout().reorderDone.performClick()
        val moved = listOf("Deep", "Radio Record", "Chill-Out", "Rock", "Beach Party")
        waitFor { titles(fragment) == moved && !fragment.radiosAdapter.dragEnabled }
        assertEquals(moved, runBlocking { db.stationDao().getStationsWithGenres() }.map { it.station.title })
        assertEquals(moved, titles(fragment))
    }

    @Test
    fun j9AStarredStationIsListedInTheFavoritesTab() {
        var fragment = launch()
        waitFor { titles(fragment) == all }
        play(fragment, "station_4")
        val star = row(fragment, "Rock").binding.favButton!!
        assertEquals(View.VISIBLE, star.visibility)
        star.performClick()
        waitFor { runBlocking { db.favoritableDao().count("4") } > 0 }

        fragment = launch(favorite = true)
        waitFor { titles(fragment) == listOf("Rock") }
        assertEquals(listOf("Rock"), titles(fragment))
        assertEquals(View.GONE, fragment.binding.emptyText.visibility)
    }

    @Test
    fun j10AClosedPromoStaysClosed() {
        val promo = """{"id":"p1","text":"Our new app","button_text":"Open","button_url":"https://example.org/app","closeable":true}"""
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("promo" to promo))
        waitFor { task.isComplete }
        var fragment = launch()
        waitFor { titles(fragment) == all && fragment.promoAdapter.itemCount == 1 }
        // The promo's card (the ads header, when Remote Config has ads on, stands above it)
        val list = fragment.binding.listView
        val card = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it.bindingAdapter === fragment.promoAdapter }.itemView
        assertTrue(texts(card).contains("Our new app"))

        // Open its URL: the card is followed and closed
        card.findViewById<View>(su.lornero.record.R.id.button)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/app", opened.dataString)
        waitFor { fragment.promoAdapter.itemCount == 0 }
        assertEquals(0, fragment.promoAdapter.itemCount)

        fragment = launch()
        waitFor { titles(fragment) == all }
        assertEquals(0, fragment.promoAdapter.itemCount)
        assertFalse(texts(fragment.binding.listView).contains("Our new app"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
