/*
 * Serves three interfaces from one object: c runs a kind-selected check on a value, a calls b() on
 * its target, and fromBundle_2 rebuilds a com.google.android.exoplayer2.r from a Bundle by reading
 * one string and five optional nested bundles, decoding each present one with its own static
 * decoder and falling back to a static default when one is absent.
 */
package app.media;

import android.os.Bundle;

import com.yandex.div.json.expressions.Expression;
import com.yandex.div2.DivAnimation;
import com.yandex.div2.DivAnimationTemplate;
import com.yandex.div2.DivFixedLengthInputMask;
import com.yandex.div2.DivInputTemplate;
import com.yandex.div2.DivSeparator;
import com.yandex.div2.DivSizeUnit;
import com.yandex.div2.DivText;
import com.yandex.mobile.ads.impl.xn_2;

public final class MediaItemValidator implements com.google.android.exoplayer2.f_2.a_2, xn_2, og.m_2 {
    public final int kind;
    public MediaItemValidator(int kind) { this.kind = kind; }
    @Override public final void a(Object target){((com.monetization.ads.exo.drm.f_2.a_2)target).b();}
    @Override public final boolean c(Object value) {
        // Kind 2 needs a Long of 0 or more, kind 3 a String of at least one character, kind 4 a
        // Long above 0, kind 5 a Double in [0, 1], and any other kind a Long of 0 or more; a value
        // of another boxed type throws ClassCastException.
        switch (this.kind) {
            case 2:{Expression<Long> expression = DivAnimationTemplate.i;return ((Long)value)>=0;}
            case 3:{Expression<String> expression = DivFixedLengthInputMask.PatternElement.e;return ((String)value).length()>=1;}
            case 4:{Expression<Double> expression=DivInputTemplate.W;return ((Long)value)>0L;}
            case 5:{DivAnimation divAnimation = DivSeparator.I;return (((Double) value) >= 0.0d && ((Double) value) <= 1.0d);}
            default:{Expression<DivSizeUnit> expression=DivText.Range.s;return ((Long) value)>=0;}
        }
    }
    @Override public final com.google.android.exoplayer2.f_2 fromBundle_2(Bundle bundle) {
        String string = bundle.getString(com.google.android.exoplayer2.r.i, "");
        string.getClass();
        com.google.android.exoplayer2.r.f_2 trimmingConfiguration;
        Bundle bundle2 = bundle.getBundle(com.google.android.exoplayer2.r.j);
        // An absent bundle under r.j yields the shared static r.f_2.g; the same pattern follows
        // for keys r.k and r.l and r.m.
        if (bundle2 == null) {
            trimmingConfiguration = com.google.android.exoplayer2.r.f_2.g;
        } else {
            trimmingConfiguration = (com.google.android.exoplayer2.r.f_2) com.google.android.exoplayer2.r.f_2.m.fromBundle_2(bundle2);
        }
        com.google.android.exoplayer2.s_2 liveConfiguration;
        Bundle bundle3 = bundle.getBundle(com.google.android.exoplayer2.r.k);
        if (bundle3 == null) {
            liveConfiguration = com.google.android.exoplayer2.s_2.J;
        } else {
            liveConfiguration = (com.google.android.exoplayer2.s_2) com.google.android.exoplayer2.s_2.r0.fromBundle_2(bundle3);
        }
        com.google.android.exoplayer2.r.d_2 contentConfiguration;
        Bundle bundle4 = bundle.getBundle(com.google.android.exoplayer2.r.l);
        if (bundle4 == null) {
            contentConfiguration = com.google.android.exoplayer2.r.d_2.n;
        } else {
            // The bundle under r.l is decoded with r.c_2.m's decoder and the result cast to r.d_2,
            // so a decoder returning another type would throw ClassCastException here.
            contentConfiguration = (com.google.android.exoplayer2.r.d_2) com.google.android.exoplayer2.r.c_2.m.fromBundle_2(bundle4);
        }
        com.google.android.exoplayer2.r.h_2 mediaMetadata;
        Bundle bundle5 = bundle.getBundle(com.google.android.exoplayer2.r.m);
        if (bundle5 == null) {
            mediaMetadata = com.google.android.exoplayer2.r.h_2.e;
        } else {
            mediaMetadata = (com.google.android.exoplayer2.r.h_2) com.google.android.exoplayer2.r.h_2.i.fromBundle_2(bundle5);
        }
        com.google.android.exoplayer2.r.g_2 clippingProperties;
        Bundle bundle6 = bundle.getBundle(com.google.android.exoplayer2.r.n);
        // Unlike the other four, a missing bundle under r.n gives null rather than a default, so
        // the built object may hold null in that slot.
        if (bundle6 == null) {
            clippingProperties = null;
        } else {
            clippingProperties = (com.google.android.exoplayer2.r.g_2) com.google.android.exoplayer2.r.g_2.q.fromBundle_2(bundle6);
        }
        // Arguments reach the constructor in a different order from the reads: the string, then
        // the r.l, r.n, r.j, r.k and r.m results.
        return new com.google.android.exoplayer2.r(string, contentConfiguration, clippingProperties, trimmingConfiguration, liveConfiguration, mediaMetadata);
    }
}
