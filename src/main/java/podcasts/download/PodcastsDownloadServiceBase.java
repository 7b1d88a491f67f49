package podcasts.download;

import offline.BaseDownloadService;

import su.lornero.record.downloads.PodcastsDownloadService;

import injection.ComponentManager;

import component.ComponentHolder;

public abstract class PodcastsDownloadServiceBase extends BaseDownloadService implements ComponentHolder {
    public volatile ComponentManager componentManager;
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
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.get();
    }

    @Override
    public final void onCreate() {
        // The flag keeps injection to a single run, and it happens before super.onCreate, so
        // injected fields are set when the base service starts.
        if (!this.injected) {
            this.injected = true;
            ((PodcastsDownloadServiceInjector) generatedComponent()).injectService((PodcastsDownloadService) this);
        }
        super.onCreate();
    }
}
