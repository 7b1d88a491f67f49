/*
 * Injects a TvMainActivity once, when its context first becomes available. TvMainActivityBase's
 * constructor registers this listener, which sets the activity's injected flag and passes the
 * activity to its component's injector.
 */
package app.di2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import su.lornero.record.tv.TvMainActivity;

public final class TvActivityContextListener implements OnContextAvailableListener {
    public final TvMainActivityBase activity;

    public TvActivityContextListener(final TvMainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        // The flag keeps a later context-available call from injecting again.
        if (!activity.injected) {
            activity.injected = true;

            // The cast holds only if the activity's component implements TvMainActivityInjector, as
            // MainActivityComponent does.
            var component = (TvMainActivityInjector) activity.generatedComponent();

            // The cast fails for any TvMainActivityBase subclass other than TvMainActivity.
            component.injectTvMainActivity((TvMainActivity) activity);
        }
    }
}
