package radios.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.a00;

import su.lornero.record.radios.GenreSheetDialog;

/**
 * Subclasses must be GenreSheetDialog, because V and W cast this to that type.
 */
public abstract class BaseGenreSheetDialog extends com.google.android.material.bottomsheet.c_2 implements zh.b_2 {
  public wh.i_2 componentManager;

  public boolean hasHiltParent;

  public volatile wh.f_2 generatedComponent;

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
   * componentManager, created on first use.
   */
  @Override
  public final Context F() {
    if (super.F() == null && !hasHiltParent) {
      return null;
    }

    ensureComponentManager();
    return componentManager;
  }

  /**
   * The body runs once; hasHiltParent is set from the same base Context at that moment.
   */
  public final void ensureComponentManager() {
    if (componentManager == null) {
      componentManager =
          new wh.i_2(super.F(), this);
      hasHiltParent = th.a_2.a(super.F());
    }
  }

  @Override
  public final void V(Activity activity) {
    F = true;
    wh.i_2 componentManager =
        this.componentManager;
    // A second attach must bring the same activity that the first attach recorded.
    a00.c(componentManager == null ||
            wh.f_2.b(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureComponentManager();
    // V and W can both run, and the flag keeps injection to a single call.
    if (!injected) {
      injected = true;
      Injectable injectable = (Injectable) g();
      GenreSheetDialog dialog = (GenreSheetDialog) this;
      injectable.inject();
    }
  }

  @Override
  public final void W(Context context) {
    super.W(context);
    ensureComponentManager();
    if (!injected) {
      injected = true;
      Injectable injectable = (Injectable) g();
      GenreSheetDialog dialog = (GenreSheetDialog) this;
      injectable.inject();
    }
  }

  @Override
  public final LayoutInflater d0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.d0(savedInstanceState);
    // Each inflation wraps the inflater in a new wh.i_2.
    return inflater.cloneInContext(new wh.i_2(inflater, this));
  }

  @Override
  public final Object g() {
    // Double-checked locking on a volatile field ensures that only one wh.f_2 is ever created.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = new wh.f_2(this);
        }
      }
    }
    return generatedComponent.g();
  }

  @Override
  public final d0_2.b_2 m() {
    return vh.a_2.a(this, super.m());
  }
}
