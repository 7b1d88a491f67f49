package su.lornero.record.data

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The test's application: like RecordApp, it hands out the application component, from which
 * StationsLoader takes its StationsComponent entry point.
 */
class SeedTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}
