package su.lornero.record.data.repository

/**
 * Full podcast list, fetched from the remote on every call.
 */
suspend fun podcastsFromRemote(repository: PodcastsRepository) =
    repository.remote.getList()
