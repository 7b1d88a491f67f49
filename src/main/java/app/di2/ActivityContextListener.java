package app.di2;

import su.lornero.record.MainActivity;

public final class ActivityContextListener implements e.b_2 {
    public final MainActivityBase activity;

    public ActivityContextListener(final MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The flag makes injection run at most once, even if the listener fires again.
        if (!activity.injected) {
            activity.injected = true;

            // The cast holds only if the activity's component implements MainActivityInjector, as
            // MainActivityComponent does.
            var component = (MainActivityInjector) activity.g();

            component.injectMainActivity((MainActivity) activity);
        }
    }
}
