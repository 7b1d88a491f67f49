/*
 * Node reporting sized and measured status; NodeKinds.kindMask adds bit 16.
 */
package ui.node;

public interface SizedNode extends NodeBase {
    boolean isSized();

    boolean isMeasured();
}
