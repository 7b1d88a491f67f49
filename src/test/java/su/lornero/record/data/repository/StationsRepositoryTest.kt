/*
 * Checks StationsRepository end to end: it fills an in-memory Room database from a local
 * RadioServer, then serves the full station list, a text search and a genre query. The await
 * helper turns the main looper until a LiveData value meets a condition, then stops observing it.
 * The server is created inside the test and stopped in finally, so it shuts down even when an
 * assertion fails.
 */
package su.lornero.record.data.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import app.prefs.AndroidPrefs
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.radio.RadioServer
import su.lornero.bricks.data.Resource
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.network.Api

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationsRepositoryTest {

    /**
     * Robolectric's application context, shared by Room, AndroidPrefs and the repository.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Observes [live] until [until] holds for its value (10 s at most) and returns that value. */
    private fun <T> await(live: LiveData<T>, until: (T) -> Boolean): T {
        // Stays null until the first emission, so the loop waits for a value and for the condition
        // together.
        var value: T? = null
        val observer = Observer<T> { value = it }
        live.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while ((value == null || !until(value!!)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Removed so that this LiveData is no longer observed while the next await watches another
        // one.
        live.removeObserver(observer)
        // If nothing was emitted before the deadline, !! throws; a value that fails the condition
        // is returned and fails the assertion that follows.
        return value!!
    }

    @Test
    fun fillsRoomFromTheServerAndAnswersSearchAndGenre() {
        val server = RadioServer()
        val baseUrl = server.start()
        try {
            // Gson, OkHttp and Retrofit as AppComponent builds them, pointed at the stand-in (its
            // Date adapter is left out: no station field is a Date).
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val api = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(OkHttpClient.Builder().build())
                .baseUrl(baseUrl.toHttpUrl()).build()
                .create(Api::class.java)
            val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
            // The repository gets both the remote source and the Room DAO, so its answers come
            // from the database as the server's stations are written into it.
            val repository = StationsRepository(StationsRemote(api), db.stationDao(), AndroidPrefs(app) { 0L }, app)

            // Status and size must both match, so LOADING emissions and lists with other counts
            // are skipped.
            val all = await(repository.getStations()) { it.status == Resource.Status.SUCCESS && it.data?.size == 5 }.data!!
            assertEquals(listOf("Radio Record", "Deep", "Chill-Out", "Rock", "Beach Party"), all.map { it.station.title })
            assertTrue(all.all { it.station.stream_128.startsWith(server.rootUrl) }) // the server's, not the seed's

            // The lowercase "rec" still finds "Radio Record", and it finds no other station.
            val found = await(repository.searchStations("rec")) { it.status == Resource.Status.SUCCESS }.data!!
            assertEquals(listOf("Radio Record"), found.map { it.station.title })
            // Sorted by id because the order in which the genres come back is not fixed.
            assertEquals(listOf("Dance", "Спорт", "Лето"), found.single().originalGenres().sortedBy { it.id }.map { it.name })

            // Called in runBlocking because it suspends; it reads Room directly and does not go
            // through a LiveData.
            val house = runBlocking { repository.getAllByGenreFromDB(2) }
            assertEquals(listOf("Deep", "Chill-Out"), house.map { it.title })
            // Closed inside try, after the last query.
            db.close()
        } finally {
            server.stop()
        }
    }
}
