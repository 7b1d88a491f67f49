/*
 * Injection hook that InjectableFragment calls once, on its first attach.
 */
package app.fragments;

public interface AllPodcastsInjector {
    public void injectAllPodcastsFragment();
}
