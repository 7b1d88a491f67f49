/*
 * child calls nodeKind on the node, ignores layer, and always returns null.
 */
package ui.node;

public final class NodeChildren {
    public static final androidx.compose.ui.Modifier.Node child(NodeBase node, int layer) {
        node.nodeKind();
        return null;
    }
}
