/*
 * Node with focus attach, detach and clear hooks; NodeKinds.kindMask adds bit 8.
 */
package ui.node;

public interface FocusableNode extends NodeBase {

    void attachFocus(y0.d_2 state);

    void detachFocus();

    void clearFocus();
}
