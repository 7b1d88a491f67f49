package su.lornero.record.data.repository

/**
 * Uses getTracks2, not getList; fetched from the remote every call.
 */
suspend fun podcastItemsFromRemote(repository: PodcastsRepository, podcastId: Int) =
    repository.remote.getTracks2(podcastId)
