/*
 * Creates a new RouterFactory on every get call; RouterHolder keeps one shared instance of this
 * provider.
 */
package di;

public final class RouterFactoryProvider implements ai.d_2 {
    @Override
    public final Object get() {
        return new RouterFactory();
    }

    public static final class RouterHolder {
        public static final RouterFactoryProvider INSTANCE = new RouterFactoryProvider();
    }
}
