/*
 * Base node whose constructor runs NodeKinds.kindMask on itself; l, o and p only forward to super
 * and are final, so subclasses cannot override them.
 */
package ui.node;

public abstract class NodeCoordinatorBase extends g0.a_2.c_2 {
    public NodeCoordinatorBase() {
        NodeKinds.kindMask(this);
    }

    @Override
    public final void l() {
        super.l();
    }

    @Override
    public final void o() {
        super.o();
    }

    @Override
    public final void p() {
        super.p();
    }
}
