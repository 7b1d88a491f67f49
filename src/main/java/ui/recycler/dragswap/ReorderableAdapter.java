package ui.recycler.dragswap;

public interface ReorderableAdapter {
    boolean isDragEnabled();

    /**
     * Both are adapter positions; the interface states no valid range for either.
     */
    void moveItem(int fromPosition, int toPosition);
}
