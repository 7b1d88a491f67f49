/*
 * Handles a widget "play" tap by logging an event name and recording a "play" analytics event
 * tagged with the widget surface. It then passes a control action to WidgetController and forwards
 * its suspension state.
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

public final class PlayActionCallback implements Y1.a_2 {

    @Override
    public final Object a(Context context, Continuation continuation) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        AnalyticsLogger.logEvent("WIDGET_PLAY_CLICKED", null);
        AnalyticsLogger.record(new AnalyticsEvent("play", Surface.WIDGET));
        // runAction takes the caller's continuation, so it can suspend instead of blocking the
        // calling thread.
        Object obj = WidgetController.runAction(context, new controls.ControlAction(29), continuation);
        // The suspended marker must go back unchanged for coroutine resumption to work; replacing
        // it with Unit would tell the caller the action had already finished.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
