/*
 * Handles a widget "stop" tap by logging a stop event name, while the recorded analytics event is
 * labelled "pause" for the widget surface. It then runs a playback action through WidgetController
 * as a suspending call.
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

public final class StopActionCallback implements Y1.a_2 {

    @Override
    public final Object a(Context context, Continuation continuation) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        AnalyticsLogger.logEvent("WIDGET_STOP_CLICKED", null);
        AnalyticsLogger.record(new AnalyticsEvent("pause", Surface.WIDGET));
        // The continuation is passed through, so runAction may finish at once or suspend and
        // resume it later.
        Object obj = WidgetController.runAction(context, new playback.PlaybackAction(1), continuation);
        // The suspended marker goes back unchanged; any immediate result is dropped and Unit
        // returned.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
