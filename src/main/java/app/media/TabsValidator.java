/*
 * Serves three interfaces from one object whose kind field is both the selector for the check in c
 * and the repeat mode invoke reports to onRepeatModeChanged.
 */
package app.media;

import com.yandex.div.json.expressions.Expression;
import com.yandex.div2.DivAnimation;
import com.yandex.div2.DivDisappearAction;
import com.yandex.div2.DivImage;
import com.yandex.div2.DivPercentageSizeTemplate;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivVisibilityAction;

public final class TabsValidator implements e9.r.a_2, com.yandex.div.internal.widget.tabs.l_2.a_2, og.m_2 {
    public final int kind;
    public TabsValidator(int kind){this.kind=kind;}
    /**
     * Always returns Integer.MAX_VALUE, whatever the kind.
     */
    @Override public int a(){int ignored = com.yandex.div.internal.widget.tabs.l_2.u;return Integer.MAX_VALUE;}
    @Override public boolean c(Object value) {
        // Kinds 1, 2 and 4 accept a Long of 0 or more; kind 3 a Double above 0; all others a Long
        // from 1 to 100, so 100 passes while 0 and 101 fail.
        switch (this.kind) {
            case 1:Expression<Long> expression = DivDisappearAction.l;return ((Long)value)>=0;
            case 2:DivAnimation divAnimation = DivImage.U;return ((Long)value)>=0;
            case 3:TabsValidator tabsValidator = DivPercentageSizeTemplate.b;return ((Double)value)>0.0d;
            case 4:Expression<Double> expression2=DivTabs.O;return ((Long)value)>=0;
            default:Expression<Boolean> expression3 = DivVisibilityAction.l;return ((Long)value)>0L&&((Long)value)<=100L;
        }
    }
    @Override public void invoke(Object o){((com.google.android.exoplayer2.x_2.c_2)o).onRepeatModeChanged(this.kind);}
}
