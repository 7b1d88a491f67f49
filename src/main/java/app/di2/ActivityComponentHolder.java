/*
 * Fragment component builder returned by MainActivityComponent.fragmentComponentBuilder(). It
 * keeps the application and activity components, fragment() hands back the builder unchanged, and
 * build() wraps both components in a FragmentInjector that reads singletons from the first and the
 * view model factory from the second.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Carries the application and activity components together and builds the fragment component.
 */
public final class ActivityComponentHolder implements FragmentComponentBuilder {
    public final AppComponent singletonComponent;
    public final MainActivityComponent activityComponent;


    public ActivityComponentHolder(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent,
            final MainActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ActivityComponentHolder fragment(final Fragment fragment) {
        return this;
    }

    @Override
    public FragmentInjector build() {
        // Each call makes a new FragmentInjector, but all of them share the same two component
        // instances.
        return new FragmentInjector(singletonComponent, activityComponent);
    }
}
