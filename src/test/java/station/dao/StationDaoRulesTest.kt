/*
 * Exercises the station DAO's ordering and favourite rules on an in-memory Room AppDatabase seeded
 * from the stations.json asset. JUnit makes a new instance for each test, so each test gets its
 * own database: init fills it through replaceAllFromResponse, and close drops it afterwards.
 * orderedIds reads the station ids in the order getStationsWithGenres returns them, so every list
 * assertion checks the stored order.
 */
package station.dao

import androidx.room.Room
import app.stations.StationsType
import com.google.gson.Gson
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import su.lornero.favs.Favorite
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.StationsOrder
import su.lornero.record.network.Api
import su.lornero.record.network.response.StationsResponse

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationDaoRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * An in-memory database writes no file, and its contents vanish when close runs after the
     * test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val dao = db.stationDao()

    init {
        // The five stations of the seed asset (sorts 1..5), written off the main thread.
        val seed = Gson().fromJson<Api.BaseResponse<StationsResponse>>(
            InputStreamReader(app.assets.open("stations.json"), "UTF-8"), StationsType().type)
        runBlocking(Dispatchers.IO) { dao.replaceAllFromResponse(seed.result) }
    }

    @After
    fun close() = db.close()

    private fun orderedIds() = runBlocking { dao.getStationsWithGenres() }.map { it.station.id }

    @Test
    fun moveToTopPutsTheStationFirst() {
        assertEquals(listOf(1, 2, 3, 4, 5), orderedIds())
        // Worked trace: from [1,2,3,4,5], moving 4 gives [4,1,2,3,5], and then moving 3 puts it
        // ahead of the earlier-moved 4. The stations that were not moved keep their relative
        // order.
        runBlocking { dao.moveStationToTop(4) }
        assertEquals(listOf(4, 1, 2, 3, 5), orderedIds())
        runBlocking { dao.moveStationToTop(3) }
        assertEquals(listOf(3, 4, 1, 2, 5), orderedIds())
    }

    @Test
    fun updateStationsOrderStoresTheOrder() {
        // As RadioListViewModel.orderChanged writes it: weights from -1 up, in list order.
        val order = listOf(5, 3, 1, 2, 4).mapIndexed { index, id -> StationsOrder(id.toString(), index - 1) }
        // The weights come out as 5→-1, 3→0, 1→1, 2→2 and 4→3, with ids stored as strings. Sorting
        // by weight yields exactly the list order.
        runBlocking { dao.updateStationsOrder(order) }
        assertEquals(listOf(5, 3, 1, 2, 4), orderedIds())
    }

    @Test
    fun favouriteMarkFollowsTheFavouriteDao() {
        val favorites = db.favoritableDao()
        // A local function queries again on every call, so each assertion sees the state after the
        // latest favourite write.
        fun station2() = runBlocking { dao.getStationsWithGenres() }.single { it.station.id == 2 }
        assertFalse(station2().isFavorite)

        // The favourite is keyed by the station id as the string "2". Its presence turns on both
        // isFavorite and the FAVORITES genre.
        runBlocking { favorites.upsert(Favorite("2", true)) }
        assertEquals(1, runBlocking { favorites.count("2") })
        assertTrue(station2().isFavorite)
        assertTrue(station2().getGenres().contains(Genre.FAVORITES))

        // Deleting the row clears both marks again, so the station's favourite state comes only
        // from the favourites table.
        runBlocking { favorites.delete("2") }
        assertEquals(0, runBlocking { favorites.count("2") })
        assertFalse(station2().isFavorite)
        assertFalse(station2().getGenres().contains(Genre.FAVORITES))
    }
}
