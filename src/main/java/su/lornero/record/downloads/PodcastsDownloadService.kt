/*
 * Runs ExoPlayer's download service for podcast files, posting its notifications on the
 * "downloads" channel. The base class receives the notification id, update interval, channel id
 * and the channel's title and description resources. This subclass supplies the manager that does
 * the downloading and declines a scheduler. It builds the foreground progress notification from
 * the current downloads through a helper that is created lazily.
 */
package su.lornero.record.downloads

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import podcasts.download.PodcastsDownloadServiceBase
import su.lornero.record.R

class PodcastsDownloadService : PodcastsDownloadServiceBase(
    NOTIFICATION_ID,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    R.string.download_channel_title,
    R.string.download_channel_description
) {
    /**
     * Must be assigned before use (ServiceInjector sets it); reading it unassigned throws.
     */
    @JvmField
    var downloadManager: DownloadManager? = null
    /**
     * Created on first use, once the service exists as a Context, since it is given this.
     */
    val notificationHelper: DownloadNotificationHelper by lazy { DownloadNotificationHelper(this, CHANNEL_ID) }

    override fun getDownloadManager(): DownloadManager = downloadManager!!

    /**
     * No scheduler: downloads waiting for the network resume when the service runs again.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        notificationHelper.buildProgressNotification(this, R.drawable.ic_notification, null, null, downloads, notMetRequirements)

    companion object {
        // A fixed id makes each progress update replace the same notification.
        const val NOTIFICATION_ID = 717
        const val CHANNEL_ID = "downloads"
    }
}
