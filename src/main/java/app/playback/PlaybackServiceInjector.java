package app.playback;

import su.lornero.record.playback.PlaybackService;

/**
 * Called once from PlaybackServiceBase.onCreate, before the base service's onCreate.
 */
public interface PlaybackServiceInjector {
    void injectPlaybackService(PlaybackService playbackService);
}
