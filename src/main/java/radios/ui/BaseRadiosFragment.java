/*
 * Ties RadiosFragment to Hilt: it wraps the fragment's Context through FragmentComponentManager,
 * lazily creates a single component manager and injects the fragment once, on first attach. Both
 * onAttach overloads call ensureContext before injecting, and inflaters and the view-model factory
 * are also routed through Hilt helpers.
 */
package radios.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import su.lornero.record.radios.RadiosFragment;

public abstract class BaseRadiosFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first getContext or onAttach call, and never cleared here afterwards.
   */
  public ContextWrapper contextWrapper;

  /**
   * Set from FragmentContextFix when the wrapper is created; when true, getContext keeps returning
   * the wrapper even after the base Context becomes null.
   */
  public boolean hasHiltParent;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseRadiosFragment() {
    super();
  }

  public BaseRadiosFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Returns null only when there is no base Context and no Hilt parent; otherwise it returns
   * contextWrapper.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !hasHiltParent) {
      return null;
    }

    ensureContext();
    return contextWrapper;
  }

  /**
   * Later calls keep the first contextWrapper and hasHiltParent.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParent = FragmentContextFix.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    // A repeat attach is accepted only for the activity the wrapper already points to; a different
    // one fails checkState with an IllegalStateException.
    super.onAttach(activity);
    ContextWrapper contextWrapper =
        this.contextWrapper;
    Preconditions.checkState(contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureContext();
    // Prevents injecting twice when both onAttach overloads run.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment((RadiosFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // This overload has no same-activity check, and the cast to RadiosFragment throws
    // ClassCastException for any other subclass.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment((RadiosFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper built from the inflater itself, so views inflated through it see a
    // context tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field plus the lock give a single FragmentComponentManager, even when calls run concurrently.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the superclass factory as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
