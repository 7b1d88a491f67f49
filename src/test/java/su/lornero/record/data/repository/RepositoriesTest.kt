/*
 * Runs the current-track, history and podcast repositories against a local RadioServer through an
 * Api built as the app builds it, and checks the Resource that each LiveData settles on. JUnit
 * makes a new instance for each test, so each test starts its own server in the field initializers
 * and stops it in stop(). The fixed clock makes the current song and the history the same on every
 * run. The result() extension turns the main looper until a repository's LiveData leaves LOADING.
 */
package su.lornero.record.data.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.radio.RadioServer
import su.lornero.bricks.data.Resource
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.HistoryRemote
import su.lornero.record.data.remote.PodcastsRemote
import su.lornero.record.network.Api
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * The plain Application replaces the manifest's, so no app-wide setup runs and the repositories
 * are built by hand in each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoriesTest {

    // At this moment station 1 has just started its first song ("Nova Lane - Night Drive", 200 s);
    // before it played "Mira Sol - Summer Air" (210 s, from 05:15:53 UTC) and "Arco - Run Faster".
    private val server = RadioServer(0, Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))
    /**
     * Started while the instance is built, so the URL exists before the Retrofit field below reads
     * it.
     */
    private val baseUrl = server.start()

    /**
     * The Api as AppComponent builds it (Gson naming policy, converter, OkHttp), at the stand-in;
     * without its Date adapter, which this Gson lacks and no answer's type uses.
     */
    private val api: Api = Retrofit.Builder()
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
            )
        )
        .client(OkHttpClient.Builder().build())
        .baseUrl(baseUrl)
        .build()
        .create(Api::class.java)

    /**
     * Stops this test's server before the next test instance starts its own.
     */
    @After
    fun stop() = server.stop()

    /** Observes the LiveData until it holds a non-LOADING Resource (5 s at most). */
    private fun <T> LiveData<Resource<T>>.result(): Resource<T> {
        // Observing makes the LiveData active; without an observer, a LiveData that starts work on
        // activation would leave value null. The empty observer is never removed.
        observeForever { }
        val deadline = System.currentTimeMillis() + 5_000
        // A null value or a LOADING one keeps the loop waiting; once the deadline passes, the loop
        // ends with whatever value is held.
        while ((value == null || value!!.status == Resource.Status.LOADING) && System.currentTimeMillis() < deadline) {
            // Running the main looper's queued tasks delivers values posted from background
            // threads, and the short sleep gives the HTTP call time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If nothing arrived in 5 s, !! throws; a value still LOADING is returned and fails the
        // status check instead.
        return value!!
    }

    @Test
    fun currentTrackAndHistoryComeFromTheServer() {
        val current = CurrentTrackRepository(CurrentTrackRemote(api))
        val track = current.getCurrentTrack(1).result()
        assertEquals(Resource.Status.SUCCESS, track.status)
        // The track's toString gives "artist - title", as the assertion expects.
        assertEquals("Nova Lane - Night Drive", track.data.toString())
        // Preview URLs are built from the server's root, so they point at the running server.
        assertEquals(server.rootUrl + "audio/track/1/0.wav", track.data!!.previewUrl)
        assertEquals("Night Drive", current.getTrack(1)!!.title)

        val history = HistoryRepository(HistoryRemote(api)).getHistory(1).result()
        assertEquals(Resource.Status.SUCCESS, history.status)
        val list = history.data!!
        // All five earlier songs come back, newest first; the one now playing is not in the list.
        assertEquals(5, list.size)
        // Mira Sol started at 05:15:53 UTC, and time_formatted keeps only hours and minutes, which
        // gives "05:15".
        assertEquals(listOf("Mira Sol", "Summer Air", "05:15"), list[0].let { listOf(it.artist, it.song, it.time_formatted) })
        assertEquals(listOf("Arco", "Run Faster", "05:12"), list[1].let { listOf(it.artist, it.song, it.time_formatted) })
    }

    @Test
    fun unknownStationGivesAnErrorResource() {
        // The server does not know station 999, so the repository's failure must come back as an
        // ERROR Resource rather than an exception.
        val history = HistoryRepository(HistoryRemote(api)).getHistory(999).result()
        assertEquals(Resource.Status.ERROR, history.status)
        // The message is also the assertion's text, so a failure shows what the Resource carried;
        // it must name the HTTP 404 status.
        assertTrue(history.message, history.message!!.contains("404"))
    }

    @Test
    fun podcastsAndTheirEpisodes() {
        val repository = PodcastsRepository(PodcastsRemote(api))
        val podcasts = repository.getPodcasts().result()
        assertEquals(listOf("Record Club", "Deep Talks"), podcasts.data!!.map { it.name })
        // Cover URLs are absolute and built from the server's root.
        assertEquals(server.rootUrl + "img/podcast/1.png", podcasts.data!![0].cover_horizontal)

        val episodes = repository.getPodcastItem(1).result()
        assertEquals(Resource.Status.SUCCESS, episodes.status)
        // Episodes are listed newest first, so the first entry, "Episode 3", has the file with id
        // 101.
        assertEquals(listOf("Episode 3", "Episode 2", "Episode 1"), episodes.data!!.map { it.song })
        assertEquals(server.rootUrl + "audio/podcast/1/101.wav", episodes.data!![0].url)
    }
}
