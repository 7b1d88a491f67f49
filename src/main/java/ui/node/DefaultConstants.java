/*
 * DEFAULT_FLAGS is 0; the initializer also reads OwnerHost.OWNER_FLAGS, which initializes
 * OwnerHost.
 */
package ui.node;

public final class DefaultConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        int ownerFlags = OwnerHost.OWNER_FLAGS;
    }
}
