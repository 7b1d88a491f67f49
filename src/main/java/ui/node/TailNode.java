/*
 * Terminal g0.a_2.c_2 node that prints as <tail>, does nothing in m(), and sets the inherited b to
 * 0.
 */
package ui.node;

public final class TailNode extends g0.a_2.c_2 {
    @Override
    public final String toString() {
        return "<tail>";
    }

    @Override
    public final void m() {
    }
    public TailNode() {
        this.b = 0;
    }
}
