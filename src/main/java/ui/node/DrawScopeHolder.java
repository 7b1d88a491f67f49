/*
 * Mutable h1.c_2 holding a PointerNode in its public drawScope field; PointerNode.dispatchPointer
 * receives such holders.
 */
package ui.node;

public final class DrawScopeHolder implements h1.c_2 {
    public PointerNode drawScope;
}
