/*
 * Media service that, on its first onCreate, fetches dependencies from an app component and builds
 * its repositories, track helpers, playlist manager and logger. That component is reached through
 * b(), which lazily creates the holder under a lock, so b() must work before injection.
 */
package su.lornero.record.playback;

import adapters.PlayingSourceAdapter;

import di.AppComponent;
import di.ServiceComponent;

import injection.PlaybackServiceInjector;

import logging.EventLogger;

import playlists.PlaylistSource;

import r7.i_2;

import settings.SettingsStore;

import storage.PlaylistStore;

import su.lornero.mediaservice.MediaService;
import su.lornero.record.domain.playing.PlayingRepository;
import su.lornero.record.domain.playing.PlayingSource;
import su.lornero.record.domain.playlist.PlaylistManager;

import t7.b_2;

import tracks.TrackLoader;
import tracks.TrackUrlResolver;

public final class PlaybackServiceImpl extends MediaService implements b_2 {
    /**
     * Volatile so that a thread reading a non-null reference after the unlocked check sees a fully
     * constructed holder.
     */
    public volatile i_2 component;
    public boolean created = false;
    public EventLogger eventLogger;
    public final Object lock = new Object();
    public PlayingRepository playingRepository;
    public PlaylistManager playlistManager;
    public SettingsStore settingsStore;
    public TrackLoader trackLoader;
    public TrackUrlResolver trackUrlResolver;

    @Override
    public final Object b() {
        // double-checked lazy creation of the component holder
        if (this.component == null) {
            synchronized (this.lock) {
                // Rechecked under the lock since another thread may have created the holder
                // meanwhile.
                if (this.component == null) {
                    this.component = new i_2(this);
                }
            }
        }
        return this.component.b();
    }

    @Override
    public final void onCreate() {
        // dependencies are injected only once
        if (!this.created) {
            this.created = true;
            // The b() result is cast to ServiceComponent to read appComponent, and any other type
            // would throw ClassCastException here.
            AppComponent appComponent = ((ServiceComponent) (PlaybackServiceInjector) b()).appComponent;
            PlayingRepository sourceRepository = new PlayingRepository(new PlayingSourceAdapter((PlayingSource) appComponent.playingSourceProvider.get()));
            // The repository is layered: the provider's PlayingSource is wrapped by the adapter,
            // then by one PlayingRepository, then by another stored here.
            this.playingRepository = new PlayingRepository(sourceRepository);
            this.settingsStore = (SettingsStore) appComponent.settingsStoreProvider.get();
            this.trackLoader = new TrackLoader(appComponent.trackRepository());
            this.trackUrlResolver = new TrackUrlResolver(appComponent.trackRepository());
            // The playlist manager gets its own TrackLoader rather than sharing the trackLoader
            // field.
            this.playlistManager = new PlaylistManager(new PlaylistSource((PlaylistStore) appComponent.playlistStoreProvider.get(), 1), new TrackLoader(appComponent.trackRepository()),
                    appComponent.eventLogger());
            this.eventLogger = appComponent.eventLogger();
        }
        super.onCreate();
    }
}
