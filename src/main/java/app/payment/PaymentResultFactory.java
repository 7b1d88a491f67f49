/*
 * Builds PaymentResult values: empty, with error and code, or with full details.
 */
package app.payment;

import result.PaymentResult;

public interface PaymentResultFactory {
    PaymentResult createEmpty();

    PaymentResult createWithCode(String error, Integer code);

    PaymentResult createWithDetails(String error, String title, Integer code, String details);
}
