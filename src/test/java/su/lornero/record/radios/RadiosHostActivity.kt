package su.lornero.record.radios

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import radios.ui.FragmentInjector
import radios.ui.Injectable
import su.lornero.record.R

/**
 * The station list's host until MainActivity builds: a plain AppCompatActivity that, as
 * MainActivityBase does, hands fragments their injector and the activity's view models, with
 * RadiosFragment (the radio tab, or with favorite=true the favorites tab) as the start of a
 * navigation graph that also holds the genre sheet.
 */
class RadiosHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    companion object {
        /** What AppComponent would set on the fragment (FragmentInjector.injectFragment). */
        var inject: (RadiosFragment) -> Unit = {}
        lateinit var factory: ViewModelProvider.Factory
        var favorite = false
    }

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = object : FragmentComponent, GeneratedComponent, FragmentInjector, Injectable {
                override fun injectFragment(fragment: RadiosFragment) = inject(fragment)
                override fun inject() {}
            }
        }
    }

    override fun generatedComponent(): Any = component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = factory

    val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Record)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val graph = navController.createGraph(startDestination = R.id.radiosFragment) {
            fragment<RadiosFragment>(R.id.radiosFragment) {
                argument("favorite") { type = NavType.BoolType; defaultValue = false }
            }
            dialog<GenreSheetDialog>(R.id.radioGenresFragment) {
                argument("all_filters") { type = NavType.BoolType; defaultValue = false }
            }
        }
        navController.setGraph(graph, bundleOf("favorite" to favorite))
    }
}
