/*
 * Marker node interface; NodeKinds.kindMask adds bit 262144 for implementers.
 */
package ui.node;

public interface CompositeNode extends NodeBase {
}
