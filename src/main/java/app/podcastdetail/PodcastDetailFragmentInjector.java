package app.podcastdetail;

import su.lornero.record.podcast_detail.PodcastDetailFragment;

/**
 * Implemented by the fragment component; PodcastDetailFragment's injecting base calls it once on attach.
 */
public interface PodcastDetailFragmentInjector {
    void injectPodcastDetailFragment(PodcastDetailFragment podcastDetailFragment);
}
