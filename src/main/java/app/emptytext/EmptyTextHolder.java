/*
 * Exposes a single TextSource through getTextSource.
 */
package app.emptytext;

import text.TextSource;

public interface EmptyTextHolder {
    TextSource getTextSource();
}
