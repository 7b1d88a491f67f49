package app.init;

import ci.o_2;

import d.p_2;

/**
 * Wraps an action so that each call to a() runs it once.
 */
public final class CallbackTask extends p_2 {
    public final oi.a_2<o_2> action;

    public CallbackTask(final oi.a_2<o_2> action) {
        super(true);
        this.action = action;
    }

    @Override
    public final void a() {
        action.invoke();
    }
}
