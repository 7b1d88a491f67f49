package su.lornero.record.data.entity

import com.google.android.exoplayer2.offline.Download

data class DownloadStatus(val state: State) {
    companion object {
        // Queued and downloading mean the download is running, completed means it has finished
        fun fromState(state: Int): DownloadStatus {
            // Other codes, including negative or unknown ones, yield NONE rather than failing.
            return when (state) {
                Download.STATE_QUEUED, Download.STATE_DOWNLOADING ->
                    DownloadStatus(State.IN_PROGRESS)
                Download.STATE_COMPLETED -> DownloadStatus(State.DOWNLOADED)
                else -> DownloadStatus(State.NONE)
            }
        }
    }

    enum class State { DOWNLOADED, IN_PROGRESS, NONE; }
}
