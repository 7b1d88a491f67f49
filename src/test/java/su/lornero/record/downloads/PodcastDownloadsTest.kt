package su.lornero.record.downloads

import android.net.Uri
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.record.data.entity.DownloadStatus
import su.lornero.record.data.entity.DownloadedTrackData
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PodcastDownloadsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val databaseProvider = StandaloneDatabaseProvider(context)
    private val cacheDir: File = Files.createTempDirectory("downloads").toFile()
    private val cache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
    private val downloadManager =
        DownloadManager(context, databaseProvider, cache, DefaultHttpDataSource.Factory(), Runnable::run).apply {
            // Waits for a charger that never comes, so the episode stays queued and nothing is
            // fetched.
            requirements = Requirements(Requirements.DEVICE_CHARGING)
        }

    // As MainActivity asks for an episode: its media id, address and DownloadedTrackData.
    private val request = DownloadRequest.Builder("podcast_42", Uri.parse("http://127.0.0.1:9/episode42.mp3"))
        .setData(Util.getUtf8Bytes(Gson().toJson(DownloadedTrackData("Host", "Episode 42", null, 42))))
        .build()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(context.mainLooper).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun release() {
        downloadManager.release()
        cache.release()
        cacheDir.deleteRecursively()
    }

    @Test
    fun anAddedDownloadReachesTheDownloadIndex() {
        val intent = DownloadService.buildAddDownloadIntent(context, PodcastsDownloadService::class.java, request, false)
        val controller = Robolectric.buildService(PodcastsDownloadService::class.java, intent)
        // The injection chain (ServiceInjector) is joined later; the test sets what it would.
        controller.get().apply {
            injected = true
            downloadManager = this@PodcastDownloadsTest.downloadManager
        }
        controller.create().startCommand(0, 1)

        waitFor { downloadManager.downloadIndex.getDownload("podcast_42") != null }
        val download = downloadManager.downloadIndex.getDownload("podcast_42")
        assertNotNull(download)
        assertEquals(Download.STATE_QUEUED, download!!.state)
        controller.destroy()
    }

    @Test
    fun aQueuedEpisodeIsListedInTheDownloads() {
        val useCase = PodcastDownloadsUseCase(downloadManager)
        downloadManager.addDownload(request)

        waitFor { useCase.items.value?.size == 1 }
        val item = useCase.items.value!!.single()
        assertEquals(42, item.item.id)
        assertEquals("Episode 42", item.item.song)
        assertEquals(DownloadStatus.State.IN_PROGRESS, item.downloadStatus.state)
    }
}
