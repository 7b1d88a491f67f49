package app.di2;

import podcasts.download.PodcastsDownloadServiceInjector;
import app.playback.PlaybackServiceInjector;

/**
 * Gathers the two service injector interfaces that ServiceInjector implements.
 */
public abstract class ServiceInjectorBase implements zh.a_2,
    PodcastsDownloadServiceInjector, PlaybackServiceInjector {

}
