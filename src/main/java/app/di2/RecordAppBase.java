/*
 * Application base that owns the application component. The component manager builds one
 * AppComponent on demand through the supplier, generatedComponent() exposes it, and onCreate()
 * injects RecordApp's fields before calling super.onCreate().
 */
package app.di2;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import su.lornero.record.RecordApp;

public abstract class RecordAppBase extends Application implements
    GeneratedComponentManager<Object> {
  public boolean initialized = false;

  /**
   * The application component is built with the context module only; its other bindings need no
   * module instance.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public AppComponent get() {
              return new AppComponent(
                  new ApplicationContextModule(RecordAppBase.this));
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Limits injection to the first onCreate call on this object.
    if (!initialized) {
      initialized = true;

      var component = (RecordAppInjector) generatedComponent();

      // Requires this object to be a RecordApp; any other subclass fails with ClassCastException.
      component.injectRecordApp((RecordApp) this);
    }

    // Runs after injection, so the fields are already set when the base onCreate executes.
    super.onCreate();
  }
}
