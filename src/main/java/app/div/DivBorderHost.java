/*
 * Contract for views that draw a div border: they expose the drawer, apply a border using a
 * resolver, and toggle drawing and clipping.
 */
package app.div;

import android.view.View;

import com.yandex.div.core.view2.divs.widgets.DivBorderDrawer;
import com.yandex.div2.DivBorder;

import app.expressions.ValueResolver;

public interface DivBorderHost {
    boolean hasBorder();
    DivBorderDrawer getDivBorderDrawer();
    boolean getNeedClipping();
    void applyBorder(
        View view,
        ValueResolver resolver,
        DivBorder divBorder
    );
    void setDrawing(boolean drawing);
    void setNeedClipping(boolean needClipping);
}
