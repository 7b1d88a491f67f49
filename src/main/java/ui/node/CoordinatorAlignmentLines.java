/*
 * Alignment-line source backed by a NodeCoordinator: the map comes from it.v().a(), a single
 * line's value from s, and positions are converted with Y. Each override forwards to the
 * coordinator passed in without caching, and the owner goes to the AlignmentLines base.
 */
package ui.node;

import androidx.compose.ui.node.AlignmentLines;

import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;

public final class CoordinatorAlignmentLines extends AlignmentLines {
    @Override
    public final Map<u0.a_2, Integer> c(NodeCoordinator it) {
        return it.v().a();
    }

    @Override
    public final int d(NodeCoordinator nodeCoordinator, u0.a_2 alignmentLine) {
        return nodeCoordinator.s(alignmentLine);
    }

    @Override
    public final long b(NodeCoordinator it, long position) {
        return it.Y(position);
    }
    public CoordinatorAlignmentLines(NodeLayoutOwner alignmentLinesOwner) {
        super(alignmentLinesOwner);
    }
}
