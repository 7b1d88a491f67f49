package media

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SinglePeriodTimeline
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * A media source whose timeline is known at once: a live stream or an item of unknown length.
 * It loads nothing, so the tests read the player's state as set on the calling thread.
 */
class TestMediaSource(mediaId: String, live: Boolean) : BaseMediaSource() {

    private val item = MediaItem.Builder().setMediaId(mediaId).setUri("http://127.0.0.1/$mediaId").build()
    private val timeline = SinglePeriodTimeline(C.TIME_UNSET, false, live, live, null, item)

    override fun getMediaItem(): MediaItem = item
    override fun getInitialTimeline(): Timeline = timeline
    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) = refreshSourceInfo(timeline)
    override fun releaseSourceInternal() {}
    override fun maybeThrowSourceInfoRefreshError() {}
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        throw UnsupportedOperationException("nothing to load")
    override fun releasePeriod(mediaPeriod: MediaPeriod) {}
}
