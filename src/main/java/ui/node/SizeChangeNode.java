/*
 * Node notified of size changes; its bit, 128, is the one NodeKinds.hasKind tests.
 */
package ui.node;

import androidx.compose.ui.node.NodeCoordinator;

public interface SizeChangeNode extends NodeBase {
    void attachCoordinator(NodeCoordinator coordinator);

    void onSizeChanged(long size);
}
