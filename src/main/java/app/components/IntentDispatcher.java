/*
 * Routes a context and intent through one static helper call, via a shared singleton instance,
 * adding nothing else.
 */
package app.components;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.g0_2;

public final class IntentDispatcher {
    public static final IntentDispatcher INSTANCE = new IntentDispatcher();

    public final void dispatch(Context context, Intent intent) {
        g0_2.a(context, intent);
    }
}
