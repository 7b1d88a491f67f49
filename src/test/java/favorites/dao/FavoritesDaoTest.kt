/*
 * Exercises the favourites DAO on a Room database through both its suspend calls and its LiveData
 * queries, which must follow each write. The single test adds two tracks, then checks the count,
 * the per-track observer and the full list. It then removes one track and checks all three again.
 * FavoriteModel.isFavorite must agree with the DAO at each step.
 */
package favorites.dao

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediabricks.favorites.FavoritesDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesDaoTest {

    // Built as AppComponent builds it (provider 23)
    private val db = Room.databaseBuilder(
        RuntimeEnvironment.getApplication().applicationContext, FavoritesDatabase::class.java, "favorites"
    ).build()
    private val dao = db.favoritesDao()

    @After
    fun close() = db.close()

    /** Observes the LiveData until [done] holds for its value (5 s at most). */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        // An observer makes the LiveData active, so its query runs. It is never removed; the
        // database is closed after the test.
        observeForever { }
        val deadline = System.currentTimeMillis() + 5_000
        // Pumps the main looper, where LiveData values are delivered, every 10 ms. If the 5 s pass
        // with no value, the !! below throws. If the value is non-null but still wrong, it is
        // returned, so the assertion reports it.
        while ((value == null || !done(value!!)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun addCountObserveRemoveAndList() {
        val track = FavoriteTrack("Nova Lane", "Night Drive", "http://127.0.0.1/c.png", "http://127.0.0.1/t.wav")
        val observed = dao.observeFavorite("Nova Lane", "Night Drive")
        val all = dao.getAll()
        assertEquals(0, observed.await { true })

        runBlocking {
            dao.addFavorite(track)
            dao.addFavorite(FavoriteTrack("Arco", "Run Faster", null, null))
            assertEquals(1, dao.countFavorites("Nova Lane", "Night Drive"))
            assertTrue(FavoriteModel(dao).isFavorite(track))
        }
        assertEquals(1, observed.await { it == 1 })
        val stored = all.await { it.size == 2 }.first { it.artist == "Nova Lane" }
        // Only the id may differ from the inserted track, since the database generates it.
        assertEquals(track.copy(id = stored.id), stored)

        runBlocking {
            dao.removeFavorite("Nova Lane", "Night Drive")
            assertEquals(0, dao.countFavorites("Nova Lane", "Night Drive"))
            assertFalse(FavoriteModel(dao).isFavorite(track))
        }
        assertEquals(0, observed.await { it == 0 })
        assertEquals(listOf("Run Faster"), all.await { it.size == 1 }.map { it.title })
    }
}
