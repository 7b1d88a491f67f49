/*
 * Retained component that outlives an activity's configuration changes. It holds the application
 * component, creates one RetainedLifecycleImpl on first use and hands that same instance to every
 * caller, and builds activity components through ViewModelBuilder. SingletonHolder.build() creates
 * it.
 */
package app.di2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent extends RetainedInjector {
    public final AppComponent singletonComponent;
    public Provider<ActivityRetainedLifecycle> retainedProvider;

    /**
     * Alias of this, passed to each ViewModelBuilder so activity components point back to this
     * retained component.
     */
    public final ActivityRetainedComponent selfComponent = this;

    public ActivityRetainedComponent(final AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;

        // Created in the constructor, so the lifecycle object is made lazily on the first
        // getActivityRetainedLifecycle() call.
        retainedProvider = DoubleCheck.provider(new RetainedProvider<>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedProvider.get();
    }

    @Override
    public ViewModelBuilder activityComponentBuilder() {
        // Each call returns a fresh builder, yet every activity component built from it shares
        // this retained component and its single lifecycle.
        return new ViewModelBuilder(singletonComponent, selfComponent);
    }

    public static final class RetainedProvider<T> implements Provider<T> {

        @Override
        public T get() {
            // Builds a new instance on every get(); the DoubleCheck around it keeps the first. The
            // cast is unchecked.
            return (T) (new RetainedLifecycleImpl());
        }
    }
}
