/*
 * Declares withLayoutNode, generic over a w0.z_2 subtype, taking an observer for that node and an
 * update callback.
 */
package ui.node;

public final class LayoutScope {
    public final <T extends w0.z_2> void withLayoutNode(T layoutNode, oi.l_2<? super T, ci.o_2> observer, oi.a_2<ci.o_2> update) {
        throw null;
    }
}
