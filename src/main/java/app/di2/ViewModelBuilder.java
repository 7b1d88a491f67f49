/*
 * Activity component builder returned by ActivityRetainedComponent.activityComponentBuilder().
 * activity() returns the builder itself, and build() makes a MainActivityComponent over the stored
 * application and retained components.
 */
package app.di2;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component from the application and retained components it is given.
 */
public final class ViewModelBuilder implements ActivityComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelBuilder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelBuilder activity(final Activity activity) {
        // Returning this lets the call chain into build().
        return this;
    }

    @Override
    public MainActivityComponent build() {
        // Each call gives a new activity component, all of them sharing the same retained
        // component.
        return new MainActivityComponent(singletonComponent, retainedComponent);
    }
}
