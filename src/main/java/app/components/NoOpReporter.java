/*
 * Tracker implementation that adds no members of its own.
 */
package app.components;

import actions.Tracker;

public final class NoOpReporter implements Tracker {
}
