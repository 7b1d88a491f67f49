package su.lornero.record.player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.player.PlayerFragmentInjector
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
import su.lornero.mediabricks.player.PlayerFragment
import su.lornero.record.R

/**
 * Stands in for MainActivity (not built yet) as the full player's host: the app theme, the
 * fragment component in Hilt's form (PlayerFragmentInjector and the view model factory) and the
 * activity's view models. The tests set what is injected and created.
 */
class PlayerHostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, PlayerFragment.PlayerHost {

    val requests = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Record)
        super.onCreate(savedInstanceState)
    }

    override fun onBackRequested() { requests += "collapse" }
    override fun onPlayerMoreClicked() { requests += "more" }
    override fun onBitrateChangedRequested() { requests += "bitrate" }
    override fun onTimerRequested() { requests += "timer" }
    override fun onTimerCancelled() { requests += "timer cancelled" }

    private val fragmentComponent = object : FragmentComponent, GeneratedComponent, PlayerFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectPlayerFragment(playerFragmentImp: PlayerFragmentImp) = fields(playerFragmentImp)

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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModels.getValue(modelClass)() as T
        }

    companion object {
        var fields: (PlayerFragmentImp) -> Unit = {}
        /** The view models the fragments and this activity create, by type. */
        var viewModels: Map<Class<out ViewModel>, () -> ViewModel> = emptyMap()
    }
}
