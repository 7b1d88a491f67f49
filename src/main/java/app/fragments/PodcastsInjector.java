/*
 * Injection hook that InjectablePodcastsFragment calls once, on its first attach.
 */
package app.fragments;

public interface PodcastsInjector {
    public void injectPodcastsFragment();
}
