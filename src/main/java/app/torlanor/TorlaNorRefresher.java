/*
 * Single-method callback that asks its implementer to refresh.
 */
package app.torlanor;

public interface TorlaNorRefresher {
    void refresh();
}
