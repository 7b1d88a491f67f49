package su.lornero.record

import android.app.Activity
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di2.FragmentInjectorBase
import app.di2.MainActivityInjector
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import su.lornero.mediabricks.favorites.ui.FavoritesFragment
import su.lornero.record.detail.RadioDetailFragment
import su.lornero.record.player.PlayerFragmentImp
import su.lornero.record.podcast_detail.PodcastDetailFragment
import su.lornero.record.podcast_downloads.PodcastDownloadsFragment
import su.lornero.record.radios.RadiosFragment
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import android.app.Service
import androidx.work.Configuration
import app.fragment.FragmentContextFix
import app.playback.PlaybackServiceInjector
import app.widget.MusicWidgetInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import su.lornero.record.playback.PlaybackService
import su.lornero.record.widget.MusicWidget

/**
 * The tests' application until RecordApp is built: like RecordApp it hands out the application
 * component, from which the widget, the playback service and MainActivity (with its view models)
 * take their injectors, the fragment bases their context-fix flags, and
 * gives WorkManager (which runs Glance's sessions) its configuration. The tests set what is injected.
 */
class TestApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    var widgetFields: (MusicWidget) -> Unit = {}
    var serviceFields: (PlaybackService) -> Unit = {}
    var activityFields: (MainActivity) -> Unit = {}

    /** What app/di2's FragmentInjector sets on each fragment it injects. */
    var fragmentFields: (Fragment) -> Unit = {}

    /** The view models MainActivity's factory makes, by class name (as ViewModelMapModule lists them). */
    var viewModels: Map<String, () -> ViewModel> = emptyMap()

    // As app/di2's ActivityRetainedComponent, MainActivityComponent and ViewModelMapModule do.
    private val activityComponent: ActivityComponent = object : ActivityComponent, GeneratedComponent, MainActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun injectMainActivity(mainActivity: MainActivity) = activityFields(mainActivity)

        // As MainActivityComponent.fragmentComponentBuilder and ActivityComponentHolder: the fragment
        // component is FragmentInjectorBase with its injectors, the view models the activity's.
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = object : FragmentInjectorBase() {
                override fun getHiltInternalFactoryFactory() = viewModelFactories()
                override fun injectPodcastDownloadsFragment(fragment: PodcastDownloadsFragment) = fragmentFields(fragment)
                override fun injectAllFavoritesFragment() {}
                override fun injectPodcastDetailFragment(fragment: PodcastDetailFragment) = fragmentFields(fragment)
                override fun injectAllPodcastsFragment() {}
                override fun injectFragment(fragment: RadiosFragment) = fragmentFields(fragment)
                override fun injectGenrePodcasts() {}
                override fun injectPodcastsFragment() {}
                override fun inject() {}
                override fun injectPlayerFragment(fragment: PlayerFragmentImp) = fragmentFields(fragment)
                override fun inject(fragment: RadioDetailFragment) = fragmentFields(fragment)
                override fun injectFavoritesFragment(fragment: FavoritesFragment) = fragmentFields(fragment)
            }
        }

        override fun getHiltInternalFactoryFactory() = viewModelFactories()
    }

    private fun viewModelFactories(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels.keys, object : ViewModelComponentBuilder {
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
            override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
                override fun getHiltViewModelMap(): Map<String, javax.inject.Provider<ViewModel>> =
                    viewModels.mapValues { (_, make) -> javax.inject.Provider { make() } }
                override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
            }
        })

    private val retainedComponent = object : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private val lifecycle = RetainedLifecycleImpl()
        override fun getActivityRetainedLifecycle() = lifecycle
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            override fun activity(activity: Activity): ActivityComponentBuilder = this
            override fun build(): ActivityComponent = activityComponent
        }
    }

    private val component = object : GeneratedComponent, MusicWidgetInjector,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentContextFix.FlagProvider {

        // As AppComponent: no @DisableFragmentGetContextFix flag is bound.
        override fun getFlags(): Set<Boolean> = emptySet()

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this
            override fun build(): ActivityRetainedComponent = retainedComponent
        }

        override fun injectMusicWidget(widget: MusicWidget) = widgetFields(widget)

        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            override fun service(service: Service): ServiceComponentBuilder = this
            override fun build(): ServiceComponent = object : ServiceComponent, PlaybackServiceInjector {
                override fun injectPlaybackService(playbackService: PlaybackService) = serviceFields(playbackService)
            }
        }
    }

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
