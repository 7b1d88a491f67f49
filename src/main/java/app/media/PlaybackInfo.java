/*
 * Snapshot of player state where every change builds a new instance: createIdle gives the starting
 * value and each copyWith method passes every field to the constructor, replacing those it takes
 * as parameters. Four position fields are volatile rather than final, and getCurrentPositionUs
 * reads positionUs and positionUpdateTimeMs as a pair, extrapolating forward from the update time
 * only while isPlaying holds. copyWithNewPosition is the only copy that stamps a fresh update
 * time, so extrapolation restarts from each position update.
 */
package app.media;

import android.os.SystemClock;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Copies never modify the receiver, so a reference held by an event such as PlayWhenReadyAction
 * keeps the values it was created with, apart from the four fields that are not final.
 */
@Deprecated
public final class PlaybackInfo {
    /**
     * Wraps a new Object created once when the class loads; createIdle uses this one id for both
     * the current and the loading period.
     */
    public static final com.google.android.exoplayer2.source.i_2.b_2 DUMMY_MEDIA_PERIOD_ID = new com.google.android.exoplayer2.source.i_2.b_2(new Object());
    public final com.google.android.exoplayer2.f0_2 timeline;
    public final com.google.android.exoplayer2.source.i_2.b_2 currentPeriodId;
    public final long requestedContentPositionUs;
    public final long discontinuityStartPositionUs;
    /**
     * isPlaying treats 3 as the only playing state, and createIdle starts at 1.
     */
    public final int playbackState;
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final d8.e0_2 trackGroups;
    public final a9.z_2 trackSelectorResult;
    public final List<Metadata> staticMetadata;
    public final com.google.android.exoplayer2.source.i_2.b_2 loadingPeriodId;
    public final boolean sleepingForOffload;
    public final boolean playWhenReady;
    /**
     * isPlaying requires 0 here, and createIdle starts at 0.
     */
    public final int playWhenReadyChangeReason;
    public final com.google.android.exoplayer2.w_2 playbackParameters;
    /**
     * These four are volatile and not final, unlike the rest; getCurrentPositionUs relies on
     * reading positionUs and positionUpdateTimeMs together.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long positionUpdateTimeMs;
    /**
     * Stores every argument unchanged with no validation, so null or out-of-range values are kept
     * as given.
     */
    public PlaybackInfo(com.google.android.exoplayer2.f0_2 timeline, com.google.android.exoplayer2.source.i_2.b_2 currentPeriodId, long requestedContentPositionUs, long discontinuityStartPositionUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, d8.e0_2 trackGroups, a9.z_2 trackSelectorResult, List<Metadata> staticMetadata, com.google.android.exoplayer2.source.i_2.b_2 loadingPeriodId, boolean playWhenReady, int playWhenReadyChangeReason, com.google.android.exoplayer2.w_2 playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long positionUpdateTimeMs, boolean sleepingForOffload) {
        super();
        this.timeline = timeline;
        this.currentPeriodId = currentPeriodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }
    /**
     * Starting state: timeline f0_2.b, the shared dummy id as current and loading period,
     * requested position Long.MIN_VALUE + 1 (the value PlayerUpdateRunnable uses when no position
     * applies), state 1, no error, not loading, empty track groups and metadata, playWhenReady
     * false with reason 0, parameters w_2.e, and all positions and times 0.
     */
    public static PlaybackInfo createIdle(a9.z_2 trackSelectorResult) {
        com.google.android.exoplayer2.f0_2 timeline2 = com.google.android.exoplayer2.f0_2.b;
        com.google.android.exoplayer2.source.i_2.b_2 mediaPeriodId = DUMMY_MEDIA_PERIOD_ID;
        d8.e0_2 trackGroups2 = d8.e0_2.e;
        ImmutableList fullList = ImmutableList.x();
        return new PlaybackInfo(timeline2, mediaPeriodId, -9223372036854775807L, 0L, 1, null, false, trackGroups2, trackSelectorResult, fullList, mediaPeriodId, false, 0, com.google.android.exoplayer2.w_2.e, 0L, 0L, 0L, 0L, false);
    }

    /**
     * Replaces only loadingPeriodId, so the loading period can differ from currentPeriodId without
     * touching positions or the update time.
     */
    public final PlaybackInfo copyWithLoadingMediaPeriodId(com.google.android.exoplayer2.source.i_2.b_2 mediaPeriodId) {
        com.google.android.exoplayer2.f0_2 timeline2 = this.timeline;
        com.google.android.exoplayer2.source.i_2.b_2 currentPeriodId2 = this.currentPeriodId;
        long requestedContentPositionUs2 = requestedContentPositionUs;
        long discontinuityStartPositionUs2 = discontinuityStartPositionUs;
        int playbackState2 = playbackState;
        ExoPlaybackException playbackError2 = playbackError;
        boolean isLoading2 = isLoading;
        d8.e0_2 trackGroups2 = trackGroups;
        a9.z_2 trackSelectorResult2 = trackSelectorResult;
        List<Metadata> staticMetadata2 = staticMetadata;
        boolean playWhenReady2 = playWhenReady;
        int playWhenReadyChangeReason2 = playWhenReadyChangeReason;
        com.google.android.exoplayer2.w_2 playbackParameters2 = playbackParameters;
        long bufferedPositionUs2 = bufferedPositionUs;
        long totalBufferedDurationUs2 = totalBufferedDurationUs;
        long positionUs2 = positionUs;
        long positionUpdateTimeMs2 = positionUpdateTimeMs;
        boolean sleepingForOffload2 = sleepingForOffload;
        return new PlaybackInfo(timeline2,currentPeriodId2,requestedContentPositionUs2,
                discontinuityStartPositionUs2,playbackState2,playbackError2,
                isLoading2,trackGroups2,trackSelectorResult2,staticMetadata2,
                mediaPeriodId,playWhenReady2,playWhenReadyChangeReason2,playbackParameters2,bufferedPositionUs2,
                totalBufferedDurationUs2,positionUs2,positionUpdateTimeMs2,sleepingForOffload2);
    }
    /**
     * Replaces the current period, the three position values, total buffered duration and the
     * track data, keeps timeline, state, flags, loadingPeriodId and bufferedPositionUs, and stamps
     * positionUpdateTimeMs with SystemClock.elapsedRealtime() at the call; note positionUs is the
     * second parameter here, not the seventeenth as in the constructor.
     */
    public final PlaybackInfo copyWithNewPosition(com.google.android.exoplayer2.source.i_2.b_2 currentPeriodId, long positionUs, long requestedContentPositionUs, long discontinuityStartPositionUs, long totalBufferedDurationUs, d8.e0_2 trackGroups, a9.z_2 trackSelectorResult, List<Metadata> staticMetadata) {
        return new PlaybackInfo(this.timeline, currentPeriodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, playbackError, isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, this.playWhenReady, playWhenReadyChangeReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), sleepingForOffload);
    }

    /**
     * The reason comes first and the flag second; both are replaced together, and isPlaying turns
     * false unless the new flag is true with reason 0.
     */
    public final PlaybackInfo copyWithPlayWhenReady(int playWhenReadyChangeReason, boolean playWhenReady) {
        com.google.android.exoplayer2.f0_2 timeline2 = this.timeline;
        com.google.android.exoplayer2.source.i_2.b_2 currentPeriodId2 = this.currentPeriodId;
        long requestedContentPositionUs2 = this.requestedContentPositionUs;
        long discontinuityStartPositionUs2 = this.discontinuityStartPositionUs;
        int playbackState2 = this.playbackState;
        ExoPlaybackException playbackError2 = this.playbackError;
        boolean isLoading2 = this.isLoading;
        d8.e0_2 trackGroups2 = this.trackGroups;
        a9.z_2 trackSelectorResult2 = this.trackSelectorResult;
        List<Metadata> staticMetadata2 = this.staticMetadata;
        com.google.android.exoplayer2.source.i_2.b_2 loadingPeriodId2 = this.loadingPeriodId;
        boolean playWhenReady2 = playWhenReady;
        int playWhenReadyChangeReason2 = playWhenReadyChangeReason;
        com.google.android.exoplayer2.w_2 playbackParameters2 = this.playbackParameters;
        long bufferedPositionUs2 = this.bufferedPositionUs;
        long totalBufferedDurationUs2 = this.totalBufferedDurationUs;
        long positionUs2 = this.positionUs;
        long positionUpdateTimeMs2 = this.positionUpdateTimeMs;
        boolean sleepingForOffload2 = this.sleepingForOffload;
        return new PlaybackInfo(timeline2, currentPeriodId2, requestedContentPositionUs2, discontinuityStartPositionUs2, playbackState2, playbackError2, isLoading2, trackGroups2, trackSelectorResult2, staticMetadata2, loadingPeriodId2, playWhenReady2, playWhenReadyChangeReason2, playbackParameters2, bufferedPositionUs2, totalBufferedDurationUs2, positionUs2, positionUpdateTimeMs2, sleepingForOffload2);
    }
    /**
     * Replaces only playbackError; the parameter shadows the field, so passing null gives a copy
     * with no error.
     */
    public final PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
        return new PlaybackInfo(timeline,currentPeriodId,requestedContentPositionUs,
                discontinuityStartPositionUs,playbackState,
                playbackError,isLoading,trackGroups,
                trackSelectorResult,staticMetadata,
                loadingPeriodId,playWhenReady,
                playWhenReadyChangeReason,playbackParameters,
                bufferedPositionUs,totalBufferedDurationUs,
                positionUs,positionUpdateTimeMs,sleepingForOffload);
    }

    /**
     * The parameter shadows the field, so the copy takes the given parameters;
     * getCurrentPositionUs then scales all time since the last position update by the new b,
     * including time elapsed before this copy.
     */
    public final PlaybackInfo copyWithPlaybackParameters(com.google.android.exoplayer2.w_2 playbackParameters) {
        return new PlaybackInfo(timeline,currentPeriodId,requestedContentPositionUs,
                discontinuityStartPositionUs,playbackState,
                playbackError,isLoading,trackGroups,
                trackSelectorResult,staticMetadata,
                loadingPeriodId,playWhenReady,
                playWhenReadyChangeReason,playbackParameters,
                bufferedPositionUs,totalBufferedDurationUs,
                positionUs,positionUpdateTimeMs,sleepingForOffload);
    }

    /**
     * Replaces only the state; moving into or out of 3 switches getCurrentPositionUs between
     * extrapolating and returning the stored position.
     */
    public final PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, currentPeriodId, requestedContentPositionUs,
                discontinuityStartPositionUs, playbackState,
                playbackError, isLoading, trackGroups,
                trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady,
                playWhenReadyChangeReason, playbackParameters,
                bufferedPositionUs, totalBufferedDurationUs,
                positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Replaces only the timeline, leaving period ids and positions as they were.
     */
    public final PlaybackInfo copyWithTimeline(com.google.android.exoplayer2.f0_2 timeline) {
        return new PlaybackInfo(timeline,currentPeriodId,requestedContentPositionUs,
                discontinuityStartPositionUs, playbackState,
                playbackError, isLoading, trackGroups,
                trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady,
                playWhenReadyChangeReason, playbackParameters,
                bufferedPositionUs, totalBufferedDurationUs,
                positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Returns the stored positionUs unless isPlaying holds. Otherwise it reads the update time,
     * then the position, then the update time again, retrying until both time reads match so the
     * two values belong together. It adds the milliseconds since the update, scaled by
     * playbackParameters.b, to e9.v0_2.Y of the position and passes the sum through e9.v0_2.L;
     * e.g. update at 10000 ms, now 10400 ms and b 1.5 add 600.
     */
    public final long getCurrentPositionUs() {
        if (!isPlaying()) {
            return positionUs;
        }
        for(;;){
            long currentPositionUpdateTime=positionUpdateTimeMs;
            long positionUs=this.positionUs;
            if(currentPositionUpdateTime==positionUpdateTimeMs){
                // The (long) cast truncates the scaled value toward zero, e.g. 333 ms times 1.5 is
                // 499.5 and becomes 499.
                long totalPositionMayHaveChangedMs=SystemClock.elapsedRealtime()-currentPositionUpdateTime;
                return e9.v0_2.L(e9.v0_2.Y(positionUs)+
                        (long)(totalPositionMayHaveChangedMs*playbackParameters.b));
            }
        }
    }
    /**
     * True only for state 3 with playWhenReady set and reason 0; state 3 with the flag set but
     * reason 1 gives false.
     */
    public final boolean isPlaying() {
        return playbackState == 3 && playWhenReady && playWhenReadyChangeReason == 0;
    }
}
