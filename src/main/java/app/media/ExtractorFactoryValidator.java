/*
 * Serves three interfaces from one object: it supplies a fresh extractor array, rebuilds a
 * PlaybackException from a Bundle, and tests a value with a check chosen by the kind field, which
 * only c reads.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div2.DivAnimation;
import com.yandex.div2.DivAnimationInterpolator;
import com.yandex.div2.DivContainer;
import com.yandex.div2.DivGalleryTemplate;
import com.yandex.div2.DivPageTransformationOverlap;
import com.yandex.div2.DivSizeUnit;
import com.yandex.div2.DivSlider;
import com.yandex.div2.DivTextTemplate;

import java.util.Map;

public final class ExtractorFactoryValidator implements com.google.android.exoplayer2.f_2.a_2, i7.n_2, og.m_2 {
    public final int kind;
    public ExtractorFactoryValidator(int kind) {this.kind = kind;}
    /**
     * Each call builds a new one-element array holding a new s7.c_2.
     */
    public final i7.i_2[] createExtractors() {
        return new i7.i_2[]{new s7.c_2()};
    }
    @Override public final i7.i_2[] b(Uri uri, Map map) {
        return this.createExtractors();
    }
    @Override public final boolean c(Object value) {
        // Kinds 2, 3 and 4 accept a Double in [0, 1], so 1.0 passes and 1.5 fails; kind 5 accepts
        // a Long of 0 or more; every other kind needs a Long above 0, so 0L fails; a wrong boxed
        // type throws ClassCastException.
        switch (this.kind) {
            case 2:{DivAnimation divAnimation = DivContainer.S;return(((Double)value)>=0.0d&&((Double)value)<=1.0d);}
            case 3:{Expression<Double> expression = DivGalleryTemplate.M;return(((Double)value)>=0.0d&&((Double)value)<=1.0d);}
            case 4:{Expression<DivAnimationInterpolator> expression = DivPageTransformationOverlap.h;return(((Double)value)>=0.0d&&((Double)value)<=1.0d);}
            case 5:{Expression<Double> expression=DivSlider.Q;return(((Long)value)>=0L);}
            default:{
                Expression<DivSizeUnit> expression=DivTextTemplate.RangeTemplate.r;
                return (((Long) value)>0);
            }
        }
    }
    @Override public final com.google.android.exoplayer2.f_2 fromBundle_2(Bundle bundle) {
        return new PlaybackException(bundle);
    }
}
