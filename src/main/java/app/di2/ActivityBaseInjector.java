/*
 * Abstract type that gathers, under one class, Hilt's entry points for building retained-activity
 * and service components, its generated-component marker and several app injector interfaces, so
 * one concrete component can be cast to any of them. It declares no members itself.
 */
package app.di2;

import app.fragment.FragmentContextFix;
import app.widget.MusicWidgetInjector;
import app.stations.StationsComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityBaseInjector implements FragmentContextFix.FlagProvider,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent,
    RecordAppInjector, StationsComponent, MusicWidgetInjector {

}
