/*
 * Abstract base of the service component, joining Hilt's service component with the download and
 * playback service injectors; ServiceInjector extends it.
 */
package app.di2;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import podcasts.download.PodcastsDownloadServiceInjector;
import app.playback.PlaybackServiceInjector;

public abstract class ServiceInjectorBase implements ServiceComponent, GeneratedComponent,
    PodcastsDownloadServiceInjector, PlaybackServiceInjector {

}
