/*
 * Node receiving pointer dispatch through a DrawScopeHolder; NodeKinds.kindMask adds bit 4.
 */
package ui.node;

public interface PointerNode extends NodeBase {
    void dispatchPointer(DrawScopeHolder holder);

    void resetPointer();
}
