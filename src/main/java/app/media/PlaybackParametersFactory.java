/*
 * Serves three interfaces from one object: it supplies a fresh extractor array, rebuilds a w_2
 * from two Bundle floats, and runs a check chosen by the kind field.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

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

public final class PlaybackParametersFactory implements com.google.android.exoplayer2.f_2.a_2, i7.n_2, og.m_2 {
    public final int kind;
    public PlaybackParametersFactory(int kind){this.kind=kind;}
    /**
     * Each call returns a new one-element array holding a new s7.e_2(0).
     */
    public final i7.i_2[] createExtractors(){return new i7.i_2[]{new s7.e_2(0)};}
    @Override public final i7.i_2[] b(Uri uri,Map m){return this.createExtractors();}
    @Override public final boolean c(Object value){
        // Kind 3 needs a Long above 0 and kind 4 a Double of 0 or more; kinds 2, 5 and all others
        // accept a Long of 0 or more, so a Long of 0 passes those but fails kind 3; wrong boxed
        // types throw ClassCastException.
        switch(this.kind){
            case 2:{DivAnimation divAnimation=DivContainer.S;return(((Long)value)>=0);}
            case 3:{Expression<Double> expression=DivGalleryTemplate.M;return(((Long)value)>0L);}
            case 4:{Expression<DivAnimationInterpolator> expression=DivPageTransformationOverlap.h;return(((Double)value)>=0.0d);}
            case 5:{Expression<Double> expression=DivSlider.Q;return(((Long)value)>=0);}
            default:{Expression<DivSizeUnit> expression=DivTextTemplate.RangeTemplate.r;return(((Long)value)>=0);}
        }
    }
    @Override public final com.google.android.exoplayer2.f_2 fromBundle_2(Bundle bundle) {
        // Each float falls back to 1.0f when its key is absent, so an empty Bundle gives w_2(1.0f,
        // 1.0f).
        float speed = bundle.getFloat(com.google.android.exoplayer2.w_2.f, 1.0f);
        float pitch = bundle.getFloat(com.google.android.exoplayer2.w_2.g, 1.0f);
        return new com.google.android.exoplayer2.w_2(speed, pitch);
    }
}
