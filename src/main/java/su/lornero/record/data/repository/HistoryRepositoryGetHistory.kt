package su.lornero.record.data.repository

/**
 * Fetched from the remote on every call; nothing here caches it.
 */
suspend fun historyFromRemote(repository: HistoryRepository, stationId: Int) =
    repository.remote.getList(stationId)
