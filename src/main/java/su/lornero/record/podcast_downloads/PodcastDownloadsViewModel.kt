package su.lornero.record.podcast_downloads

import androidx.lifecycle.ViewModel
import su.lornero.record.downloads.PodcastDownloadsUseCase

/**
 * Current downloads collection
 */
class PodcastDownloadsViewModel(
    useCase: PodcastDownloadsUseCase
) : ViewModel() {

    /**
     * The list comes straight from the use case, which follows the download index.
     */
    val downloads = useCase.items
}
