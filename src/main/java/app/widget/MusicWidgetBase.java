package app.widget;

import android.content.Context;
import android.content.Intent;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import su.lornero.record.widget.MusicWidget;

/**
 * The injecting base of MusicWidget, in the form of PlaybackServiceBase: a receiver is injected from
 * the application's component.
 */
public abstract class MusicWidgetBase extends GlanceAppWidgetReceiver {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    /**
     * This uses double-checked locking, so the fields are set once, before the first broadcast is
     * handled.
     */
    protected void inject(Context context) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                if (!this.injected) {
                    ((MusicWidgetInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectMusicWidget((MusicWidget) this);
                    this.injected = true;
                }
            }
        }
    }
}
