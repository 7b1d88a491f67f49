package app.genres;

/**
 * Implemented by the fragment component; the genre podcasts fragment's injecting base calls it once on attach.
 */
public interface GenrePodcastsInjector {
    void injectGenrePodcasts();
}
