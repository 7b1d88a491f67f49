package su.lornero.bricks.ui.bottommenu

import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.mediabricks.utils.MusicServices
import su.lornero.record.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomSheetMenuTest {

    /** A plain host with the app's theme that listens to the sheet, as MainActivity does. */
    class HostActivity : AppCompatActivity(), BottomSheetMenu.BottomSheetListener {
        val clicked = mutableListOf<MenuItem>()
        val selected = mutableListOf<Int>()
        var dismissed = false

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Record)
            super.onCreate(savedInstanceState)
        }

        override fun onMenuItemClicked(item: MenuItem): Boolean {
            clicked += item
            return true
        }

        override fun onItemSelected(position: Int) {
            selected += position
        }

        override fun onDismiss() {
            dismissed = true
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    // As MainActivity opens it for a station: its favourite item, station_menu, a header and chips.
    private val menu = BottomSheetMenu.Builder(
        R.menu.station_menu,
        items = mutableListOf(
            BottomSheetMenu.Item(id = R.id.add_station_to_favorites, title = "Add station to favourites", img = R.drawable.ic_star_border)
        ),
        header = BottomSheetMenu.Header(null, "Rock FM", "Queen", "Bohemian Rhapsody", null),
        chips = listOf(BottomSheetMenu.Chip(id = MusicServices.VK.ordinal, title = "VK", img = MusicServices.VK.icon))
    ).build()

    private fun open(): RecyclerView {
        menu.show(activity.supportFragmentManager, "BottomSheetMenu")
        shadowOf(Looper.getMainLooper()).idle()
        val list = menu.requireDialog().findViewById<RecyclerView>(R.id.list)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun row(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }

    @Test
    fun showsHeaderChipsAndItems_andATapReachesTheListenerAndDismisses() {
        val list = open()

        assertEquals(listOf("Rock FM", "Queen", "Bohemian Rhapsody"), texts(list.getChildAt(0)))
        assertEquals(
            listOf("VK", "Add station to favourites", "Copy artist and title", "Move to top"),
            (1 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        )

        row(list, "Move to top").performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(R.id.move_to_top), activity.clicked.map { it.itemId })
        assertFalse(menu.isAdded)
        assertTrue(activity.dismissed)
    }

    @Test
    fun aChipTapReachesOnItemSelected() {
        val list = open()
        val chips = list.getChildAt(1).findViewById<ChipGroup>(R.id.chip_group)

        chips.getChildAt(0).performClick()

        assertEquals(listOf(MusicServices.VK.ordinal), activity.selected)
        assertTrue(activity.clicked.isEmpty())
    }
}
