package su.lornero.record.favorites

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.allfavorites.AllFavoritesFragmentInjector
import app.favorites.FavoritesFragmentInjector
import app.media2.MediaItemListener
import app.prefs.AndroidPrefs
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediabricks.favorites.ui.FavoriteUseCase
import su.lornero.mediabricks.favorites.ui.FavoritesFragment
import su.lornero.mediabricks.favorites.ui.FavoritesViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.TestApp
import su.lornero.record.analytics.Analytics
import java.time.Duration

/**
 * The collection tab (FavoritesWrapperFragment holding FavoritesFragmentImpl) in a plain activity
 * that stands for MainActivity until it builds: its fragment component injects what
 * FragmentInjector would, its view model factory builds FavoritesViewModel as ViewModelMapModule,
 * and it records what reaches its MediaItemListener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class CollectionTabTest {

    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, MediaItemListener {
        lateinit var favoriteModel: FavoriteModel
        lateinit var mediaManager: MediaManager
        val loaded = mutableListOf<Pair<BaseMediaItem, List<BaseMediaItem>>>()
        val shown = mutableListOf<Pair<BaseMediaItem, Map<*, *>?>>()

        private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
                override fun build(): FragmentComponent =
                    object : FragmentComponent, FavoritesFragmentInjector, AllFavoritesFragmentInjector {
                        override fun injectFavoritesFragment(favoritesFragment: FavoritesFragment) {
                            favoritesFragment.mediaManager = mediaManager
                        }

                        override fun injectAllFavoritesFragment() {}
                    }
            }
        }

        override fun generatedComponent(): Any = component

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer { FavoritesViewModel(favoriteModel, FavoriteUseCase(mediaManager, favoriteModel)) }
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Record)
            super.onCreate(savedInstanceState)
        }

        override fun showItem(item: BaseMediaItem, title: String?, params: Map<String, *>) {
            shown += item to params
        }

        override fun showError(title: String?) {}

        override fun onItemsLoaded(item: BaseMediaItem, ret: ArrayList<out BaseMediaItem>) {
            loaded += item to ret.toList()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as TestApp
    private val favoritesDb = Room.inMemoryDatabaseBuilder(app, FavoritesDatabase::class.java).build()
    private val dao = favoritesDb.favoritesDao()

    @After
    fun close() = favoritesDb.close()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun listsPlaysAndDropsAFavouriteTrack() {
        Analytics.init(app, AndroidPrefs(app) { System.currentTimeMillis() })
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        controller.get().favoriteModel = FavoriteModel(dao)
        controller.get().mediaManager = MediaManager(app)
        val activity = controller.setup().get()
        // Opened once the activity runs, as the bottom navigation's collection tab is.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FavoritesWrapperFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val emptyLayout = activity.findViewById<View>(R.id.empty_layout)
        val emptyText = (emptyLayout as ViewGroup).getChildAt(1) as TextView

        // No favourites: the empty text shows, under the tab's title.
        waitFor { emptyLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, emptyLayout.visibility)
        assertEquals(app.getString(R.string.empty_collection), emptyText.text.toString())
        assertEquals(app.getString(R.string.collection), activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        // A favourite stored in the favourites database is listed below the header row.
        val track = FavoriteTrack("Nova Lane", "Night Drive", null, "http://127.0.0.1:9/preview/night-drive.mp3")
        runBlocking { dao.addFavorite(track) }
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, emptyLayout.visibility)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Night Drive", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Nova Lane", row.findViewById<TextView>(R.id.artist).text.toString())

        // Its play button plays it alone: the track as a one-item playlist.
        row.findViewById<View>(R.id.play_button).performClick()
        val (item, playlist) = activity.loaded.single()
        assertEquals(track.mediaId, item.mediaId)
        assertEquals(listOf(track.mediaId), playlist.map { it.mediaId })

        // A long press and the "more" button ask the activity for the track's menu.
        row.performLongClick()
        row.findViewById<View>(R.id.more_button).performClick()
        assertEquals(listOf(track.mediaId, track.mediaId), activity.shown.map { it.first.mediaId })
        assertEquals(listOf("LONG_PRESS", "MENU"), activity.shown.map { it.second!!["ACTION"] })

        // Removed from the database, it leaves the list empty again.
        runBlocking { dao.removeFavorite("Nova Lane", "Night Drive") }
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, emptyLayout.visibility)
        controller.pause().stop().destroy()
    }
}
