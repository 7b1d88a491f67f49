/*
 * Marker node interface; NodeKinds.kindMask adds bit 256 for implementers.
 */
package ui.node;

public interface DelegatingNode extends NodeBase {}
