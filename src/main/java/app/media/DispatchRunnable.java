/*
 * Deferred call carrying a kind code, a target and an argument; run() uses the kind to pick one of
 * four calls and casts both objects to the types that call needs, so a mismatched pair fails there
 * with ClassCastException.
 */
package app.media;

import android.util.Pair;

import com.monetization.ads.common.AdImpressionData;
import com.yandex.mobile.ads.impl.bh_2;
import com.yandex.mobile.ads.impl.lu;
import com.yandex.mobile.ads.impl.oe_2;
import com.yandex.mobile.ads.impl.yc1;
import com.yandex.mobile.ads.impl.z5_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void run() {
        int kind = this.kind;
        Object object = this.argument;
        Object object2 = this.target;
        // Kinds 0, 1 and 2 have their own branches; any other kind, negative ones included, falls
        // to the default and calls yc1.g.
        switch (kind) {
            case 0: {
                com.google.android.exoplayer2.u_2.a_2 aVar = (com.google.android.exoplayer2.u_2.a_2) object2;
                // Kind 0 expects a Pair whose first is an Integer and whose second is a period id.
                Pair pair = (Pair) object;
                aVar.this$0.h.C((Integer) pair.first, (com.google.android.exoplayer2.source.i_2.b_2) pair.second);
                return;
            }
            case 1:{
                bh_2.b((bh_2) object2, (z5_2) object);
                return;
            }
            case 2:{
                oe_2.a_2.f((oe_2.a_2) object2, (lu) object);
                return;
            }
            default:{
                yc1.g((yc1) object2, (AdImpressionData) object);
            }
        }
    }
}
