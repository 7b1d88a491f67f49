package app.playback;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import su.lornero.mediaservice.MediaPlaybackService;
import su.lornero.mediaservice.item.BaseMediaItem;
import su.lornero.record.playback.PlaybackService;

/**
 * The injecting base of PlaybackService, in the form of PodcastsDownloadServiceBase.
 */
public abstract class PlaybackServiceBase extends MediaPlaybackService<BaseMediaItem> implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * This uses double-checked locking: the volatile field makes the unlocked read see a fully
     * built manager, and the lock ensures only one is ever created.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag keeps injection to a single run, and it happens before super.onCreate, so
        // injected fields are set when the base service builds the player and the session.
        if (!this.injected) {
            this.injected = true;
            ((PlaybackServiceInjector) generatedComponent()).injectPlaybackService((PlaybackService) this);
        }
        super.onCreate();
    }
}
