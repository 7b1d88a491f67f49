/*
 * Abstract base of the activity component. It joins Hilt's activity component, view model factory
 * and fragment builder entry points with the injectors for the phone and TV main activities, and
 * MainActivityComponent extends it.
 */
package app.di2;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityInjector implements ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
        MainActivityInjector, TvMainActivityInjector {

}
