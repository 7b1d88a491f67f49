package app.podcastdownloads;

import su.lornero.record.podcast_downloads.PodcastDownloadsFragment;

/**
 * Implemented by the fragment component; PodcastDownloadsFragment's injecting base calls it once on attach.
 */
public interface PodcastDownloadsFragmentInjector {
    void injectPodcastDownloadsFragment(PodcastDownloadsFragment podcastDownloadsFragment);
}
