package app.init;

import androidx.activity.OnBackPressedCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Wraps an action so that each call to handleOnBackPressed() runs it once.
 */
public final class CallbackTask extends OnBackPressedCallback {
    public final Function0<Unit> action;

    public CallbackTask(final Function0<Unit> action) {
        super(true);
        this.action = action;
    }

    @Override
    public final void handleOnBackPressed() {
        action.invoke();
    }
}
