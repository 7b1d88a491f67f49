package su.lornero.record.podcasts

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.fragments.AllPodcastsInjector
import app.fragments.PodcastsInjector
import app.media2.MediaItemListener
import app.podcastdetail.PodcastDetailFragmentInjector
import app.podcastdownloads.PodcastDownloadsFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.network.response.Podcast
import su.lornero.record.podcast_detail.PodcastDetailFragment
import su.lornero.record.podcast_downloads.PodcastDownloadsFragment

/**
 * Stands in for MainActivity (not built yet) as the podcasts tab's host: the app theme, a
 * navigation host with the podcasts tab and the detail destination, the fragment component in
 * Hilt's form (the four injectors and the view model factory) and MediaItemListener, whose calls
 * it records. The tests set what is injected and created.
 */
class PodcastsHostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, MediaItemListener {

    /** What reached MediaItemListener, in order. */
    val calls = mutableListOf<Pair<String, Any?>>()

    lateinit var navHost: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Record)
        super.onCreate(savedInstanceState)
        navHost = NavHostFragment()
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        navHost.navController.graph = navHost.navController.createGraph(startDestination = PODCASTS) {
            fragment<PodcastsFragment>(PODCASTS)
            fragment<PodcastDetailFragment>(R.id.podcastDetailFragment) {
                argument("podcast") { type = NavType.ParcelableType(Podcast::class.java) }
            }
        }
    }

    override fun showItem(item: BaseMediaItem, title: String?, params: Map<String, *>) {
        calls += "showItem" to item
    }

    override fun showError(title: String) {
        calls += "showError" to title
    }

    override fun onItemsLoaded(item: BaseMediaItem, ret: ArrayList<out BaseMediaItem>) {
        calls += "onItemsLoaded" to (item to ret)
    }

    private val fragmentComponent = object : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AllPodcastsInjector, PodcastsInjector,
        PodcastDetailFragmentInjector, PodcastDownloadsFragmentInjector {

        override fun injectAllPodcastsFragment() {}
        override fun injectPodcastsFragment() {}
        override fun injectPodcastDetailFragment(podcastDetailFragment: PodcastDetailFragment) {
            podcastDetailFragment.mediaManager = mediaManager
        }
        override fun injectPodcastDownloadsFragment(podcastDownloadsFragment: PodcastDownloadsFragment) {
            podcastDownloadsFragment.mediaManager = mediaManager
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModels.keys.map { it.name }.toSet(),
                object : ViewModelComponentBuilder {
                    override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                    override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                    override fun build(): ViewModelComponent =
                        object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
                            override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
                                viewModels.entries.associate { (type, create) -> type.name to Provider { create() } }

                            override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
                        }
                })
    }

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build(): FragmentComponent = fragmentComponent
        }
    }

    override fun generatedComponent(): Any = component

    companion object {
        /** The podcasts tab's destination id in this host's graph. */
        val PODCASTS = View.generateViewId()
        lateinit var mediaManager: MediaManager
        /** The view models the fragments create, by type. */
        var viewModels: Map<Class<out ViewModel>, () -> ViewModel> = emptyMap()
    }
}
