/*
 * Handles a widget "prev" tap by logging an event name and recording a "prev" analytics event for
 * the widget surface. It then runs a playback action through WidgetController as a suspending
 * call.
 */
package su.lornero.record.widget;

import playback.PlaybackAction;

import events.AnalyticsEvent;

import android.content.Context;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import su.lornero.record.analytics.AnalyticsLogger;

import su.lornero.record.analytics.schema.Surface;

public final class PrevActionCallback implements Y1.a_2 {

    @Override
    public final Object a(Context context, Continuation continuation) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        AnalyticsLogger.logEvent("WIDGET_PREV_CLICKED", null);
        AnalyticsLogger.record(new AnalyticsEvent("prev", Surface.WIDGET));
        // The action runs only after both analytics calls, so the tap is logged even if the action
        // throws.
        Object obj = WidgetController.runAction(context, new playback.PlaybackAction(0), continuation);
        // A suspended result goes straight back so the caller waits for the continuation; a direct
        // result is dropped and Unit returned instead.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
