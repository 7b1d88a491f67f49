/*
 * Four quality levels, each with an integer rank; fromValue turns a stored rank back into its
 * level by scanning every constant.
 */
package su.lornero.mediabricks;

public enum Quality {
    LQ(0),
    MQ(1),
    HQ(2),
    ADAPTIVE(3);

    public final int rank;

    Quality(int rank) {
        this.rank = rank;
    }

    public static Quality fromValue(int rank) {
        for (Quality quality : values()) {
            if (quality.rank == rank) return quality;
        }
        // Any rank outside 0 to 3, such as 5, ends here.
        throw new IllegalArgumentException("No quality of rank " + rank);
    }
}
