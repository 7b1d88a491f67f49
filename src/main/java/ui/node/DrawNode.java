/*
 * Marker node interface; NodeKinds.kindMask adds bit 64 for implementers.
 */
package ui.node;

public interface DrawNode extends NodeBase {
}
