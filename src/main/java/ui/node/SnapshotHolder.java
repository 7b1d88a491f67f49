/*
 * Pairs a z.c_2 list with a callback for state changes; both are fixed at construction.
 */
package ui.node;

public final class SnapshotHolder<T> {
    public final z.c_2<T> stateList;
    public final oi.a_2<ci.o_2> onChanged;
    public SnapshotHolder(z.c_2<T> measurables, oi.a_2<ci.o_2> onStateChange) {
        this.stateList = measurables;
        this.onChanged = onStateChange;
    }
}
