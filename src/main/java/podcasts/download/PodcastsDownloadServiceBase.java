/*
 * Base for a download service that wires Hilt injection into service start-up. The component
 * manager is created lazily under a lock, and only once. onCreate injects the service through that
 * component on its first run, then calls DownloadService.onCreate, so injected fields are set
 * before the parent's start-up logic runs. The cast in onCreate requires the runtime instance to
 * be a PodcastsDownloadService.
 */
package podcasts.download;

import com.google.android.exoplayer2.offline.DownloadService;

import su.lornero.record.downloads.PodcastsDownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PodcastsDownloadServiceBase extends DownloadService implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PodcastsDownloadServiceBase(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
            String channelId, int channelNameResourceId, int channelDescriptionResourceId) {
        super(foregroundNotificationId, foregroundNotificationUpdateInterval, channelId, channelNameResourceId,
                channelDescriptionResourceId);
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips locking once the manager exists. The second check, inside the
        // lock, stops two racing threads from each creating a manager.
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
        // The flag makes injection happen at most once, even if onCreate were entered again on the
        // same instance.
        if (!this.injected) {
            this.injected = true;
            ((PodcastsDownloadServiceInjector) generatedComponent()).injectService((PodcastsDownloadService) this);
        }
        // Calling super after injection means DownloadService start-up code that reaches
        // overridden methods already sees injected dependencies.
        super.onCreate();
    }
}
