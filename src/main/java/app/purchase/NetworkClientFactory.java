/*
 * Returns a new d_2 on every get(); Holder lazily keeps one shared factory instance.
 */
package app.purchase;

import app.purchase.d_2;

public final class NetworkClientFactory implements ai.d_2 {
    @Override
    public final Object get() {
        return new d_2();
    }

    public static final class Holder {
        public static final NetworkClientFactory INSTANCE = new NetworkClientFactory();
    }
}
