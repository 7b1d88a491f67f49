package su.lornero.record.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import su.lornero.mediabricks.timer.TimerBottomSheet
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.R
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** The full player in MainActivity's sheet and its sleep timer, on the app's own start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class, StillAudioTrack::class])
class PlayerTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))

    @After
    fun stop() = host.close()

    private fun launch(): MainActivity = host.launch().get()

    /** Taps the play button on Radio Record's row in the station list. */
    private fun MainActivity.play() {
        host.stationRow(this, "Radio Record").playButton.performClick()
        host.waitFor { host.mediaManager.mediaId == "station_1" && host.service.player.playWhenReady }
    }

    private fun MainActivity.player() = supportFragmentManager.findFragmentById(R.id.player_fragment) as PlayerFragmentImp
    private fun MainActivity.view(id: Int): View = player().requireView().findViewById(id)
    private fun MainActivity.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun thePlayerShowsThePlayingStationAndMovesInThePlaylist() {
        val activity = launch()
        fun skipsEnabled() = listOf(activity.view(R.id.previous_button).isEnabled, activity.view(R.id.next_button).isEnabled)
        // Nothing queued: neither previous nor next.
        assertEquals(listOf(false, false), skipsEnabled())

        activity.play()
        activity.binding.player.performClick()
        host.waitFor { activity.behavior.state == BottomSheetBehavior.STATE_EXPANDED && activity.text(R.id.title) == "Night Drive" }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.behavior.state)
        assertEquals(listOf("Night Drive", "Nova Lane", "Radio Record"), listOf(R.id.title, R.id.artist, R.id.additional_meta).map { activity.text(it) })
        // The service repeats the whole playlist: no end, both ways stay open, and previous from the first is the last.
        assertEquals(listOf(true, true), skipsEnabled())
        val seen = listOf(R.id.previous_button, R.id.next_button, R.id.next_button).map { button ->
            val before = activity.text(R.id.additional_meta)
            activity.view(button).performClick()
            host.waitFor { activity.text(R.id.additional_meta) != before }
            activity.text(R.id.additional_meta)
        }
        assertEquals(listOf("Beach Party", "Radio Record", "Deep"), seen)

        activity.view(R.id.minimize).performClick()
        host.waitFor { activity.behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.behavior.state)
    }

    /** Opens the timer sheet from the player's timer button. */
    private fun MainActivity.timerSheet(): TimerBottomSheet {
        view(R.id.timer_button).performClick()
        host.idle()
        return player().childFragmentManager.fragments.single { it is TimerBottomSheet } as TimerBottomSheet
    }

    @Test
    fun theSleepTimerStopsPlaybackUnlessCancelled() {
        val activity = launch()
        activity.play()
        activity.binding.player.performClick()

        // Set with the second chip, 30 minutes, shown checked: the reopened sheet counts down from there.
        val sheet = activity.timerSheet()
        val chips = (0 until sheet.binding.chips.childCount).map { sheet.binding.chips.getChildAt(it) as Chip }
        chips[1].performClick()
        assertEquals(listOf(false, true, false, false, false, false), chips.map { it.isChecked })
        sheet.binding.setButton.performClick()
        host.idle()
        val countdown = activity.timerSheet().binding.countdown
        assertEquals(View.VISIBLE, countdown.visibility)
        assertTrue(countdown.text.toString(), countdown.text.startsWith("29:5"))
        assertTrue(activity.view(R.id.timer_button).isSelected)

        // Tapping the countdown cancels the timer: playback runs on past the 30 minutes.
        countdown.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        assertTrue(host.service.player.playWhenReady)
        assertFalse(activity.view(R.id.timer_button).isSelected)

        // Set again: 15 minutes later playback is stopped.
        activity.timerSheet().binding.setButton.performClick()
        // Robolectric moves its clock a frame's delay each time the app asks for a frame, so the
        // countdown's seconds would end later than the minutes idled here: paused, frames wait for
        // their vsync and only the test moves time.
        ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertTrue(host.service.player.playWhenReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(host.service.player.playWhenReady)
        assertFalse(activity.view(R.id.timer_button).isSelected)
    }
}
