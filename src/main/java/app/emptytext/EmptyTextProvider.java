/*
 * TextSource that holds one EmptyText, created with the provider, and returns that same instance
 * on every call.
 */
package app.emptytext;

import contracts.ValueProvider;

import text.TextSource;

public final class EmptyTextProvider implements TextSource {
    public final EmptyText emptyText = new EmptyText();
    @Override
    public final ValueProvider getValueProvider() {
        return emptyText;
    }
}
