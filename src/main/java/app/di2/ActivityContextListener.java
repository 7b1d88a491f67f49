/*
 * Context-available callback, registered by MainActivityBase's constructor, that fills
 * MainActivity's fields from the activity component the first time the activity gets a context.
 */
package app.di2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import su.lornero.record.MainActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final MainActivityBase activity;

    public ActivityContextListener(final MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        // The flag is set before injecting, so a repeated callback does nothing.
        if (!activity.injected) {
            activity.injected = true;

            var component = (MainActivityInjector) activity.generatedComponent();

            // Requires the activity to be a MainActivity; any other subclass fails here with
            // ClassCastException.
            component.injectMainActivity((MainActivity) activity);
        }
    }
}
