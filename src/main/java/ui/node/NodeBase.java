package ui.node;

/**
 * Common base of the kind interfaces that NodeKinds.kindMask tests.
 */
public interface NodeBase {
    g0.a_2.c_2 nodeKind();
}
