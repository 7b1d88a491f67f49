package su.lornero.record.podcast_downloads

import androidx.lifecycle.ViewModel
import download.Download
import download.DownloadError
import su.lornero.record.downloads.PodcastDownloadsUseCase

/**
 * Current downloads collection
 */
class PodcastDownloadsViewModel(
    useCase: PodcastDownloadsUseCase
) : ViewModel(),
    Download.Listener {

    /**
     * The list comes straight from the use case; the listener callbacks below do nothing and do
     * not affect it.
     */
    val downloads = useCase.items

    override fun onQueued() {
    }

    override fun onError(download: Download, error: DownloadError) {
    }

    override fun onStarted() {
    }

    override fun onFinished() {
    }

    override fun onProgress(download: Download) {
    }

    override fun onRemoved() {
    }

    override fun onStateChanged(download: Download, enabled: Boolean) {
    }
}
