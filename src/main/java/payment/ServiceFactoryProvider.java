/*
 * Creates a new CardsUrlPathProvider on every get call; ServiceHolder keeps the one shared
 * instance of this provider that PaymentFactoryProvider uses.
 */
package payment;

public final class ServiceFactoryProvider implements ai.d_2 {
    @Override
    public final Object get() {
        return new CardsUrlPathProvider();
    }

    public static final class ServiceHolder {
        public static final ServiceFactoryProvider INSTANCE = new ServiceFactoryProvider();
    }
}
