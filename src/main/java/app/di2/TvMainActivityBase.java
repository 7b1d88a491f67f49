package app.di2;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * TvMainActivity's base, of MainActivityBase's form on a ComponentActivity (the TV screen is
 * Compose only): injection once the context is there, the activity component and its view model
 * factory.
 */
public abstract class TvMainActivityBase extends ComponentActivity implements
    GeneratedComponentManager<Object> {
  public final Object componentLock = new Object();
  public volatile ActivityComponentManager componentManager;

  public boolean injected = false;
  public SavedStateHandleHolder stateHolder;

  public TvMainActivityBase() {
    // The listener created here performs the one-time injection, guarded by the injected flag.
    addOnContextAvailableListener(new TvActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The field is volatile, so a thread that sees it non-null also sees a
    // fully built manager, and the lock stops two managers from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();

    // The activity component's factory factory gives a HiltViewModelFactory over the view model
    // names it lists, falling back to the default factory for any other view model.
    return DefaultViewModelFactories.getActivityFactory(this, factory);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Setup runs only when the application is a GeneratedComponentManager. Otherwise stateHolder
    // stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      // Same lazy creation as generatedComponent(), so whichever runs first creates the single
      // manager.
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
          }
        }
      }

      stateHolder = componentManager.getSavedStateHandleHolder();
      // Only an empty slot is filled. An existing value is kept.
      if (stateHolder.isInvalid()) {
        stateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // The holder is null when onCreate skipped setup. Clearing it lets the next onCreate fill it
    // again.
    if (stateHolder != null) {
      stateHolder.clear();
    }
  }
}
