package su.lornero.record.data.entity

data class DownloadStatus(val state: State) {
    companion object {
        // 0 and 2 mean the download is running, 3 means it has finished
        fun fromState(state: Int): DownloadStatus {
            // Codes other than 0, 2 and 3, including negative or unknown ones, yield NONE rather
            // than failing.
            return when (state) {
                0, 2 ->
                    DownloadStatus(State.IN_PROGRESS)
                3 -> DownloadStatus(State.DOWNLOADED)
                else -> DownloadStatus(State.NONE)
            }
        }
    }

    enum class State { DOWNLOADED, IN_PROGRESS, NONE; }
}
