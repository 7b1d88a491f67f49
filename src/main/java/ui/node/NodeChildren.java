package ui.node;

public final class NodeChildren {
    public static final g0.a_2.c_2 child(NodeBase node, int layer) {
        // nodeKind() is called on node, so a null node throws NullPointerException.
        node.nodeKind();
        return null;
    }
}
