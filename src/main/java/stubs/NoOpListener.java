/*
 * InvoiceCache whose clear does nothing, so no state is held or dropped.
 */
package stubs;

import invoices.InvoiceCache;

public final class NoOpListener implements InvoiceCache {
    @Override
    public final void clear() {
    }
}
