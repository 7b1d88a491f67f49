/*
 * Service component that fills the fields of the podcast download service and the playback service
 * from the application component. ServiceComponentHolder.build() creates it, and each inject
 * method reads the application component's providers when it runs.
 */
package app.di2;

import android.content.Context;

import app.prefs.PreferencesWrapper;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import su.lornero.record.downloads.PodcastsDownloadService;
import su.lornero.record.playback.PlaybackService;

public final class ServiceInjector extends ServiceInjectorBase {
    public final AppComponent singletonComponent;


    public ServiceInjector(
            final AppComponent singletonComponent
    ) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void injectService(final PodcastsDownloadService podcastsDownloadService) {
        podcastsDownloadService.downloadManager = singletonComponent.downloadManagerProvider.get();
    }

    @Override
    public void injectPlaybackService(final PlaybackService playbackService) {
        var component = singletonComponent;

        // The playback service gets a new PreferencesWrapper over the application context on each
        // injection. Its other five fields come from application-component providers or from
        // provideStationsRepository().
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
        playbackService.preferences = new PreferencesWrapper(context);
        playbackService.currentTrackRepository = component.currentTrackRepositoryProvider.get();
        playbackService.appPrefs = component.appPrefsProvider.get();
        playbackService.stationsRepository = component.provideStationsRepository();
        playbackService.favoriteModel = component.favoriteModelProvider.get();
        playbackService.downloadCache = component.downloadCacheProvider.get();
    }
}
