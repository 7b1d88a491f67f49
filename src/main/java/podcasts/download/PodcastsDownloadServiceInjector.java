/*
 * Injects dependencies into a given PodcastsDownloadService instance.
 */
package podcasts.download;

import su.lornero.record.downloads.PodcastsDownloadService;

public interface PodcastsDownloadServiceInjector {
    void injectService(PodcastsDownloadService podcastsDownloadService);
}
