/*
 * Host contract that creates OwnerDelegate layers and schedules relayout, remeasure and
 * invalidation for LayoutNodes. It also registers and removes those nodes, and exposes the shared
 * draw scope, focus owner, placement scope and snapshot observer.
 */
package ui.node;

import androidx.compose.ui.node.LayoutNode;

public interface OwnerHost {
    /**
     * Set by calling beginOwnerFlags, so it is not a compile-time constant and reading it
     * initializes OwnerHost. The value is 0.
     */
    int OWNER_FLAGS = beginOwnerFlags();

    static int beginOwnerFlags() {
        return 0;
    }

    OwnerDelegate createOwnerDelegate(oi.a_2 drawBlock, oi.l_2 invalidateParentLayer);

    void requestRelayout(LayoutNode layoutNode, boolean forceRelayout, boolean forceRemeasure);

    DrawScopeHolder getSharedDrawScope();

    j0.c_2 getFocusOwner();

    void registerNode(LayoutNode layoutNode);

    boolean getShowLayoutBounds();

    androidx.compose.ui.layout.d_2.a_2 getPlacementScope();

    void requestRemeasure(LayoutNode layoutNode, boolean forceRequest, boolean scheduleLookaheadRemeasure, boolean affectsLookahead);

    void removeNode(LayoutNode layoutNode);

    void invalidateNode(LayoutNode layoutNode, boolean requestPending);

    void sync();

    LayoutScope getSnapshotObserver();
}
