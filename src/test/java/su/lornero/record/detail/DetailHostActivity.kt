package su.lornero.record.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.media2.MediaItemListener
import app.radio.detail.FragmentInjector
import dagger.hilt.android.ViewModelLifecycle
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
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R

/**
 * Stands in for MainActivity (not built yet) as the details' host: the app theme, the fragment
 * component in Hilt's form (the detail FragmentInjector and the view model factory), the
 * activity's view models, and MediaItemListener as MainActivity answers it (playing through
 * MediaManager, pausing, and the item menu, recorded here).
 */
class DetailHostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, MediaItemListener {

    /** The showItem calls: item, title, params. */
    val shownItems = mutableListOf<Triple<BaseMediaItem, String?, Map<String, *>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Record)
        super.onCreate(savedInstanceState)
    }

    override fun showItem(item: BaseMediaItem, title: String?, params: Map<String, *>) {
        shownItems += Triple(item, title, params)
    }

    override fun showError(title: String) = mediaManager().transportControls.pause()

    override fun onItemsLoaded(item: BaseMediaItem, ret: ArrayList<out BaseMediaItem>) =
        mediaManager().playOrUpdatePlaylist(item.mediaId, ret)

    private val fragmentComponent = object : FragmentComponent, GeneratedComponent, FragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun inject(fragment: RadioDetailFragment) = fields(fragment)

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModels.keys.map { it.name }.toSet(),
                object : ViewModelComponentBuilder {
                    override fun savedStateHandle(handle: SavedStateHandle) = this
                    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModels.getValue(modelClass)() as T
        }

    companion object {
        var fields: (RadioDetailFragment) -> Unit = {}
        var mediaManager: () -> su.lornero.mediaservice.MediaManager = { error("no MediaManager") }
        /** The view models the fragment and this activity create, by type. */
        var viewModels: Map<Class<out ViewModel>, () -> ViewModel> = emptyMap()
    }
}
