package ui.recycler.dragswap;

public interface SizeAware {
    boolean isReady();

    /**
     * Width comes before height; the interface states no valid range for either.
     */
    void setSize(int width, int height);
}
