/*
 * Receives a boolean selection state for a payment way.
 */
package app.torlanor;

public interface PaymentWaySelectable {
    void setSelection(boolean selection);
}
