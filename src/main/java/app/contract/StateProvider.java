/*
 * Supplies a Flow of PaymentResult values and accepts a PurchaseProductRequest as its target.
 */
package app.contract;

import app.payment.result.PaymentResult;

import flow.Flow;

public interface StateProvider {
    public Flow<PaymentResult> getStates();
    public void setTarget(PurchaseProductRequest target);
}
