/*
 * ValueProvider whose getValue returns the empty string on every call.
 */
package app.emptytext;

import contracts.ValueProvider;

public final class EmptyText implements ValueProvider {
    @Override
    public final String getValue() {
        return "";
    }
}
