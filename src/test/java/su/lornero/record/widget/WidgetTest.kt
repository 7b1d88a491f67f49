package su.lornero.record.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.TtlPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppWidgetManager
import su.lornero.bricks.data.Resource
import su.lornero.record.MainHarness
import su.lornero.record.R
import su.lornero.record.data.entity.Station
import java.time.Duration

/** The widget, injected by the app's AppComponent, shows the last station, follows playback, and its buttons reach MediaManager. */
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

    /** The stations, once loaded; the last station played is Rock. */
    private fun lastStationIsRock(): ArrayList<Station> {
        val stations = repository.getStations().apply { observeForever { } }
        waitFor { stations.value?.let { it.status == Resource.Status.SUCCESS && it.data?.size == 5 } == true }
        TtlPreferences.putString(host.prefs, "LAST_STATION_ID", "station_4")
        return ArrayList(stations.value!!.data!!.map { it.station })
    }

    /** A widget placed on the home screen: the launcher asks the receiver for its views. */
    private fun place(): ShadowAppWidgetManager {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, MusicWidget::class.java)
        widgets.addBoundWidget(1, AppWidgetProviderInfo().apply { this.provider = provider })
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
        )
        return widgets
    }

    /** The views under [view] that take a click, depth first: the widget, its cover, previous, play/pause, next. */
    private fun clickable(view: View): List<View> =
        listOfNotNull(view.takeIf { it.hasOnClickListeners() }) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickable(g.getChildAt(it)) } } ?: emptyList())

    // One test places the widget: WorkManager, which runs Glance's sessions, keeps the process's first app.
    @Test
    fun nothingPlayedShowsTheLastStationThenTheWidgetFollowsPlayback() {
        val all = lastStationIsRock()
        host.connect()
        val rock = runBlocking { repository.getLastPlayedStation() }!!
        val widgets = place()
        fun shown() = texts(widgets.getViewFor(1))
        waitFor { shown().contains(rock.title) }

        // The launcher's default size is under 104 dp high: album (the station), then "artist - title".
        assertEquals(listOf(rock.title, "${rock.tooltip} - ${rock.title}"), shown())

        // Chill-Out plays from the app, then the widget's next, pause and play.
        val buttons = { clickable(widgets.getViewFor(1)).takeLast(3) }
        val calls = RecordingTransportControls.calls
        fun press(button: Int): List<String> {
            calls.clear()
            buttons()[button].performClick()
            waitFor { calls.isNotEmpty() }
            return calls.toList()
        }
        fun reported(station: Station, state: Int, icon: Int) {
            host.sessionState(station, state)
            val playPause = { shadowOf(((buttons()[1] as ViewGroup).getChildAt(0) as ImageView).drawable).createdFromResId }
            waitFor { shown().first() == station.title && playPause() == icon }
            assertEquals(listOf(station.title, icon), listOf(shown().first(), playPause()))
        }
        host.mediaManager.playFromPlaylist("station_3", all)
        reported(all.first { it.mediaId == "station_3" }, PlaybackStateCompat.STATE_PLAYING, R.drawable.ic_pause)
        assertEquals(listOf("next"), press(2))
        reported(rock, PlaybackStateCompat.STATE_PLAYING, R.drawable.ic_pause)
        assertEquals(listOf("pause"), press(1))
        reported(rock, PlaybackStateCompat.STATE_PAUSED, R.drawable.ic_play)
        assertEquals(listOf("play station_4"), press(1))
        assertEquals(listOf("previous"), press(0))
    }

    @Test
    fun playWithNothingPlayedStartsTheLastStation() {
        host.connect()
        val calls = RecordingTransportControls.calls.apply { clear() }
        // As the widget's play button sends it (actionCallback in MusicWidgetGlance.kt)
        fun play() = app.sendBroadcast(Intent(MusicWidget.WidgetActions.PLAY_ACTION.action).setComponent(ComponentName(app, MusicWidget::class.java)))

        // No station was ever played: nothing starts, and the widget stops loading.
        play()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !host.component.mediaHolderProvider.get().enabled }
        assertFalse(host.component.mediaHolderProvider.get().enabled)
        assertEquals(emptyList<String>(), calls)

        lastStationIsRock()
        play()
        waitFor { calls.isNotEmpty() }

        // The widget shows it loading.
        assertEquals(listOf("play station_4"), calls)
        assertEquals(listOf("station_4"), host.mediaManager.playlist!!.map { it.mediaId })
        assertTrue(host.component.mediaHolderProvider.get().enabled)
    }
}
