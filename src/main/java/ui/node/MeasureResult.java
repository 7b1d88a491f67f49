/*
 * Immutable measure result: width, height and alignment map are returned as stored, and b() places
 * content by invoking the stored block with the scope's i value. All five values are fixed in the
 * constructor.
 */
package ui.node;

import java.util.Map;

public final class MeasureResult implements u0.e_2 {
    public final int widthValue;
    public final int heightValue;
    public final Map<u0.a_2, Integer> alignmentMap;
    public final oi.l_2<androidx.compose.ui.layout.d_2.a_2, ci.o_2> placementBlock;
    public final w0.r placementScope;

    @Override
    public final void b() {
        // i is read when b() runs, not when the result is built, so placement uses the scope's
        // value at that moment.
        androidx.compose.ui.layout.a_2 layoutCoordinators = this.placementScope.i;
        this.placementBlock.invoke(layoutCoordinators);
    }

    @Override
    public final Map<u0.a_2, Integer> a() {
        return this.alignmentMap;
    }

    @Override
    public final int getWidth() {
        return this.widthValue;
    }

    @Override
    public final int getHeight() {
        return this.heightValue;
    }
    public MeasureResult(int widthValue, int heightValue, Map<u0.a_2, Integer> map, oi.l_2<? super androidx.compose.ui.layout.d_2.a_2, ci.o_2> layoutDeclarationScope, w0.r scope) {
        this.widthValue = widthValue;
        this.heightValue = heightValue;
        this.alignmentMap = map;
        // The cast drops the wildcard so the block can be stored with one exact parameter type. It
        // adds no runtime check, since generics are erased.
        this.placementBlock = (oi.l_2<androidx.compose.ui.layout.d_2.a_2, ci.o_2>) layoutDeclarationScope;
        this.placementScope = scope;
    }
}
