/*
 * Contract for a named handler that receives a WelritecContext through setContext.
 */
package contracts;

import ru.melrano.sdakit.paylibpayment.api.domain.entity.WelritecContext;

public interface PaymentHandler {
    void setContext(WelritecContext paymentContext);

    String getName();
}
