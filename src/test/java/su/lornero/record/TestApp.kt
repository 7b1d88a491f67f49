package su.lornero.record

import android.app.Application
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
 * component, from which the widget and the playback service take their injectors, and
 * the fragment bases their context-fix flags, and gives WorkManager (which runs Glance's sessions) its configuration. The tests set what is injected.
 */
class TestApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    var widgetFields: (MusicWidget) -> Unit = {}
    var serviceFields: (PlaybackService) -> Unit = {}

    private val component = object : GeneratedComponent, MusicWidgetInjector,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentContextFix.FlagProvider {

        // As AppComponent: no @DisableFragmentGetContextFix flag is bound.
        override fun getFlags(): Set<Boolean> = emptySet()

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
