package su.lornero.record.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.TtlPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.bricks.data.Resource
import su.lornero.record.MainHarness
import java.time.Duration

/** J24: the widget, injected by the app's AppComponent, shows the last station and its buttons reach MediaManager. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTransportControls::class])
class WidgetTest {

    private val host = MainHarness()
    private val app = host.app
    private val repository = host.stations

    @After
    fun stop() = host.close()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Glance's session paces its frames with delays on the main looper: time moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun lastStationIsRock() {
        val stations = repository.getStations().apply { observeForever { } }
        waitFor { stations.value?.let { it.status == Resource.Status.SUCCESS && it.data?.size == 5 } == true }
        TtlPreferences.putString(host.prefs, "LAST_STATION_ID", "station_4")
    }

    @Test
    fun nothingPlayedShowsTheLastStation() {
        lastStationIsRock()
        val rock = runBlocking { repository.getLastPlayedStation() }!!

        // A widget placed on the home screen: the launcher asks the receiver for its views.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, MusicWidget::class.java)
        widgets.addBoundWidget(1, AppWidgetProviderInfo().apply { this.provider = provider })
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
        )
        waitFor { texts(widgets.getViewFor(1)).contains(rock.title) }

        // The launcher's default size is under 104 dp high: album (the station), then "artist - title".
        assertEquals(listOf(rock.title, "${rock.tooltip} - ${rock.title}"), texts(widgets.getViewFor(1)))
    }

    @Test
    fun theButtonsReachMediaManager() {
        lastStationIsRock()
        host.connect()
        val calls = RecordingTransportControls.calls.apply { clear() }
        fun press(button: MusicWidget.WidgetActions) {
            // As the widget's buttons send it (actionCallback in MusicWidgetGlance.kt)
            app.sendBroadcast(Intent(button.action).setComponent(ComponentName(app, MusicWidget::class.java)))
            waitFor { calls.isNotEmpty() }
        }

        // Nothing has played: play starts the last station, and the widget shows it loading.
        press(MusicWidget.WidgetActions.PLAY_ACTION)
        assertEquals(listOf("play station_4"), calls)
        assertEquals(listOf("station_4"), host.mediaManager.playlist!!.map { it.mediaId })
        assertTrue(host.component.playbackRepositoryProvider.get().enabled)

        val rest = listOf(
            MusicWidget.WidgetActions.NEXT_ACTION to "next",
            MusicWidget.WidgetActions.PREV_ACTION to "previous",
            MusicWidget.WidgetActions.STOP_ACTION to "pause",
        )
        rest.forEach { (button, command) ->
            calls.clear()
            press(button)
            assertEquals(listOf(command), calls)
        }
    }
}
