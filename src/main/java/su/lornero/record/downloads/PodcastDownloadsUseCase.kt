/*
 * Keeps a LiveData list of podcast downloads in step with an ExoPlayer DownloadManager. On
 * construction the use case registers itself as a listener and loads the list once, and every
 * onDownloadChanged loads it again from the download index. Each load reads the completed,
 * downloading and queued downloads and keeps only those whose request data decodes as podcast
 * data. It wraps each of those with its download status. Values are posted, so observers get each
 * new list on the main thread after a load finishes.
 */
package su.lornero.record.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import su.lornero.record.data.entity.DownloadStatus
import su.lornero.record.data.entity.DownloadedTrackData
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.data.entity.PodcastItemWrapper

class PodcastDownloadsUseCase(private val downloadManager: DownloadManager) : DownloadManager.Listener {

    /**
     * Written only through postValue; outside code reads it through items.
     */
    private val mutableItems = MutableLiveData<List<PodcastItemWrapper>>()
    val items: LiveData<List<PodcastItemWrapper>> = mutableItems

    init {
        downloadManager.addListener(this)
        // The first list is loaded here, so items has no value until this coroutine has run.
        MainScope().launch { mutableItems.postValue(getItems()) }
    }

    private suspend fun getItems(): List<PodcastItemWrapper> = coroutineScope {
        val podcastItemWrappers = ArrayList<PodcastItemWrapper>()
        val downloadIndex = downloadManager.downloadIndex
        val cursor = downloadIndex.getDownloads(
            Download.STATE_COMPLETED,
            Download.STATE_DOWNLOADING,
            Download.STATE_QUEUED
        )
        // Walk the downloads from the last one to the first one
        var position = cursor.count - 1
        if (cursor.moveToPosition(position)) {
            do {
                try {
                    // Entries whose data fails to parse are skipped; only entries of type
                    // TYPE_PODCAST are kept.
                    val podcastData = DownloadedTrackData.fromByteArray(cursor.download.request.data)
                    if ((podcastData != null) && (podcastData.type == DownloadedTrackData.TYPE_PODCAST)) {
                        val uri = cursor.download.request.uri
                        val id = cursor.download.request.id
                        val state = cursor.download.state
                        // The numeric id is built from the digits of the request id, so an id such
                        // as "ep-42" gives 42; a missing coverUrl becomes an empty string in both
                        // places it fills.
                        val podcastItem = PodcastItem(
                            id.filter { it.isDigit() }.toInt(),
                            podcastData.artist,
                            podcastData.title,
                            podcastData.coverUrl.orEmpty(),
                            uri.toString(), podcastData.coverUrl.orEmpty());
                        podcastItemWrappers.add(
                            PodcastItemWrapper(podcastItem,
                                DownloadStatus.fromState(state)))
                    }
                } catch (exception: JsonSyntaxException) {
                    exception.printStackTrace()
                }
                // The loop ends once position drops below zero, because moveToPosition(-1) returns
                // false.
                position--
            } while (cursor.moveToPosition(position))
        }
        cursor.close()
        podcastItemWrappers
    }

    override fun onIdle(downloadManager: DownloadManager) {}

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // The whole list is rebuilt on a change to any download, including ones that are not
        // podcasts.
        MainScope().launch {
            mutableItems.postValue(getItems())
        }
    }

    override fun onInitialized(manager: DownloadManager) {}

    override fun onDownloadsPausedChanged(
        manager: DownloadManager,
        downloadsPaused: Boolean
    ) {
    }
}
