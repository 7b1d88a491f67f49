/*
 * Declares a handler whose only own operation is handle(), also acting as a Tracker.
 */
package app.components;

import actions.Tracker;

public interface ActionHandler extends Tracker {
    void handle();
}
