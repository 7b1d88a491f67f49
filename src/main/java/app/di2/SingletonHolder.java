/*
 * Connects Hilt's retained-component builder interface to ActivityRetainedComponent. The saved
 * state handle holder is stored on the builder when passed in, and build() may run any number of
 * times on one builder.
 */
package app.di2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the retained component of an activity from the application component.
 */
public final class SingletonHolder implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public SingletonHolder(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public SingletonHolder savedStateHandleHolder(final SavedStateHandleHolder savedStateHandleHolder) {
        // Returns this so the call can chain into build().
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Every call yields a new retained component, each over the same application component.
        return new ActivityRetainedComponent(singletonComponent);
    }
}
