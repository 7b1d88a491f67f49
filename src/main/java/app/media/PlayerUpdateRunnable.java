/*
 * Deferred update whose kind chooses one of three branches. Kind 0 folds a batched update into the
 * player's count F and pending values, and once F reaches 0 syncs per-entry timelines, works out
 * any discontinuity position and hands everything to S. Kind 1 installs a seek map on a media
 * period and reports it onward; any other kind calls a() on the target.
 */
package app.media;

import java.util.Arrays;
import java.util.List;

public final class PlayerUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public PlayerUpdateRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void run() {
        // Long.MIN_VALUE + 1 stays the result whenever no discontinuity position applies.
        long discontinuityPositionUs = -9223372036854775807L;
        switch (kind) {
            case 0: {
                com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.target;
                com.google.android.exoplayer2.m_2.d_2 update = (com.google.android.exoplayer2.m_2.d_2) this.argument;
                boolean samePosition = false;
                // Several updates can be pending; values from each are accumulated into G, H and
                // I, and only the update that brings F to 0 triggers the rest.
                player.F -= update.c;
                if (update.d) {
                    player.G = update.e;
                    player.H = true;
                }
                if (update.f) {
                    player.I = update.g;
                }
                if (player.F == 0) {
                    com.google.android.exoplayer2.f0_2 timeline = update.b.timeline;
                    if (!player.Z.timeline.q() && timeline.q()) {
                        player.a0 = -1;
                        player.b0 = 0;
                    }
                    long newPositionUs;
                    if (!timeline.q()) {
                        // The new timeline is cast to CompositeTimeline and its timelines are
                        // assigned by index to the b field of each entry in player.o; e9.a_2.e
                        // receives whether the two counts match.
                        List asList = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        e9.a_2.e(asList.size() == player.o.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((com.google.android.exoplayer2.k_2.d_2) player.o.get(i)).b = (com.google.android.exoplayer2.f0_2) asList.get(i);
                        }
                    }
                    boolean pendingDiscontinuity = player.H;
                    if (pendingDiscontinuity) {
                        // The same period id with a discontinuity start equal to the old
                        // positionUs counts as no move, so S gets false and the sentinel.
                        if (update.b.currentPeriodId.equals(player.Z.currentPeriodId) && update.b.discontinuityStartPositionUs == player.Z.positionUs) {
                            samePosition = true;
                        }
                        if (!samePosition) {
                            if (timeline.q() || update.b.currentPeriodId.a()) {
                                newPositionUs = update.b.discontinuityStartPositionUs;
                            } else {
                                // Otherwise h fills player.n for currentPeriodId.a and the start
                                // is shifted by player.n.f; e.g. start 2000000 and f 500000 give
                                // 2500000.
                                timeline.h(update.b.currentPeriodId.a, player.n);
                                newPositionUs = update.b.discontinuityStartPositionUs + player.n.f;
                            }
                            discontinuityPositionUs = newPositionUs;
                        } else {
                            discontinuityPositionUs = -9223372036854775807L;
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                    }
                    // H is cleared for every completed batch, so a later batch reports a
                    // discontinuity only if one of its own updates sets it.
                    player.H = false;
                    player.S(update.b, 1, player.I, pendingDiscontinuity && !samePosition, player.G, discontinuityPositionUs, -1, false);
                }
                return;
            }
            case 1: {
                com.google.android.exoplayer2.source.m_2 mediaPeriod = (com.google.android.exoplayer2.source.m_2) this.target;
                i7.w_2 seekMap = (i7.w_2) this.argument;
                // A non-null s replaces the given map with a new w_2.b_2 holding the sentinel,
                // while A and B are still read from the given map.
                mediaPeriod.z = mediaPeriod.s == null ? seekMap : new i7.w_2.b_2(-9223372036854775807L);
                mediaPeriod.A = seekMap.i();
                mediaPeriod.B = !mediaPeriod.G && seekMap.i() == -9223372036854775807L;
                mediaPeriod.C = mediaPeriod.B ? 7 : 1;
                ((com.google.android.exoplayer2.source.n_2) mediaPeriod.h).w(mediaPeriod.A, seekMap.e(), mediaPeriod.B);
                if (!mediaPeriod.w) {
                    mediaPeriod.p();
                }
                return;
            }
            default: {
                ((ae.f_2) this.target).a();
            }
        }
    }
}
