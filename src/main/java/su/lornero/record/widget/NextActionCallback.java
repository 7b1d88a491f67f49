/*
 * Handles a widget "next" tap by logging an event name, then recording a "next" analytics event
 * for the widget surface. It then runs a control action through WidgetController as a suspending
 * call.
 */
package su.lornero.record.widget;

import controls.ControlAction;

import events.AnalyticsEvent;

import android.content.Context;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import su.lornero.record.analytics.AnalyticsLogger;

import su.lornero.record.analytics.schema.Surface;

public final class NextActionCallback implements Y1.a_2 {

    @Override
    public final Object a(Context context, Continuation continuation) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        AnalyticsLogger.logEvent("WIDGET_NEXT_CLICKED", null);
        AnalyticsLogger.record(new AnalyticsEvent("next", Surface.WIDGET));
        // Both analytics calls run before the action starts, so the tap is logged even if
        // runAction throws.
        Object obj = WidgetController.runAction(context, new controls.ControlAction(28), continuation);
        // Returning the suspended marker lets the caller wait until runAction resumes the
        // continuation; any other result means it finished at once, so Unit is returned.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
