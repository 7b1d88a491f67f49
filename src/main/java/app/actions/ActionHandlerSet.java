/*
 * Holds action handlers; the HashSet passed in is stored directly, not copied.
 */
package app.actions;

import java.util.HashSet;
import java.util.Set;

public final class ActionHandlerSet {
    public final Set<ActionHandler> handlers;

    public ActionHandlerSet(HashSet<ActionHandler> handlers) {
        this.handlers = handlers;
    }
}
