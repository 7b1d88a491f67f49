package su.lornero.record

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import su.lornero.bricks.data.Resource
import java.io.File

/**
 * README's start command: the app under Robolectric with the stand-in radio server on the base
 * URL's port; MainActivity opens, the stations load, and target/start/ gets main.png (the screen)
 * and views.txt (the visible views: class, id, text).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val host = MainHarness()
        try {
            val activity = host.launch().get()
            val stations = host.stations.getStations().apply { observeForever { } }
            host.waitFor { stations.value?.status == Resource.Status.SUCCESS }
            host.idle()

            val root = activity.window.decorView
            val out = File("target/start").apply { mkdirs() }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "views.txt").writeText(MainHarness.visible(root).joinToString("\n") { view ->
                listOf(view.javaClass.name, idName(view), (view as? TextView)?.text ?: "").joinToString("\t")
            } + "\n")
        } finally {
            host.close()
        }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
}
