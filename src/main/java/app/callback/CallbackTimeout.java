/*
 * Scheduled task whose getDelay call runs the stored callback and then returns -1.
 */
package app.callback;

import app.functions.ClickAction;
import app.tasks.TaskHost;

import ci.o_2;

public final class CallbackTimeout extends ScheduledTask {
    public final ClickAction<o_2> callback;

    public CallbackTimeout(String tag, TaskHost.Callback callback) {
        super(tag, true);
        this.callback = callback;
    }

    @Override
    public final long getDelay() {
        // Runs on each getDelay call, not just once.
        callback.invoke();
        return -1;
    }
}
