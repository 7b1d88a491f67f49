/*
 * Pairs a podcast item with its download status, which defaults to NONE.
 */
package su.lornero.record.data.entity

data class PodcastItemWrapper(
    val item: PodcastItem,
    val downloadStatus: DownloadStatus = DownloadStatus(DownloadStatus.State.NONE)
)
