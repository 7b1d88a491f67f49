package su.lornero.record.downloads

import notification.NotificationHelper
import offline.DownloadManager
import podcasts.download.PodcastsDownloadServiceBase

class PodcastsDownloadService : PodcastsDownloadServiceBase() {
    /**
     * Must be assigned before use; reading it unassigned throws.
     */
    lateinit var downloadManager: DownloadManager
    /**
     * Built on first use, not during construction.
     */
    val notificationHelper: NotificationHelper by lazy { NotificationHelper(this) }
}
