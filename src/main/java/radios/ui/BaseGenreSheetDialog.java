package radios.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import su.lornero.record.radios.GenreSheetDialog;

/**
 * Subclasses must be GenreSheetDialog, because the onAttach overloads cast this to that type.
 */
public abstract class BaseGenreSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  public boolean hasHiltParent;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseGenreSheetDialog() {
    super();
  }

  public BaseGenreSheetDialog(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Returns null only when there is no base Context and no Hilt parent; otherwise it returns
   * contextWrapper, created on first use.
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
   * The body runs once; hasHiltParent is set from the same base Context at that moment.
   */
  public final void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParent = FragmentContextFix.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper =
        this.contextWrapper;
    // A second attach must bring the same activity that the first attach recorded.
    Preconditions.checkState(contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureContext();
    // Both onAttach overloads can run, and the flag keeps injection to a single call.
    if (!injected) {
      injected = true;
      Injectable injectable = (Injectable) generatedComponent();
      GenreSheetDialog dialog = (GenreSheetDialog) this;
      injectable.inject();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      Injectable injectable = (Injectable) generatedComponent();
      GenreSheetDialog dialog = (GenreSheetDialog) this;
      injectable.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflation wraps the inflater in a new context wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on a volatile field ensures that only one FragmentComponentManager is ever created.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
