/*
 * Listener event passing a captured PlaybackInfo's playWhenReady flag and a given reason to
 * onPlayWhenReadyChanged.
 */
package app.media;

public final class PlayWhenReadyAction implements e9.r.a_2 {
    public final PlaybackInfo playbackInfo;
    public final int reason;

    public PlayWhenReadyAction(PlaybackInfo playbackInfo, int reason) {
        this.playbackInfo = playbackInfo;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object o) {
        com.google.android.exoplayer2.x_2.c_2 listener = (com.google.android.exoplayer2.x_2.c_2) o;
        // The reason is the constructor's value, not the snapshot's own change reason.
        listener.onPlayWhenReadyChanged(playbackInfo.playWhenReady, reason);
    }
}
