/*
 * Per-node layer contract: checks constraints, draws onto a canvas, moves, resizes, hit-tests
 * pointer positions, observes reads, lays out with a direction and density, refreshes,
 * invalidates, and is destroyed.
 */
package ui.node;

import androidx.compose.ui.unit.LayoutDirection;

public interface OwnerDelegate {
    boolean isValid(long constraints);

    void drawNode(l0.g_2 canvas);

    void destroy();

    void invalidate();

    void move(long position);

    void resize(long size);

    void observe(oi.a_2 readObserver, oi.l_2 onCommitAffectingLookaheadMeasure);

    void layoutNode(l0.t_2 layoutNode, LayoutDirection direction, h1.c_2 density);

    void refresh();

    long hitTest(long pointerPosition, boolean isTouchEvent);
}
