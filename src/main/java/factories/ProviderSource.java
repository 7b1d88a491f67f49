package factories;

import app.payment.model.Resource2;

public interface ProviderSource<T> {
    /**
     * Each provide call yields values wrapped in Resource2.
     */
    cj.d_2<Resource2<T>> provide();
}
