package radios.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.a00;

import su.lornero.record.radios.RadiosFragment;

/**
 * Subclasses must be RadiosFragment, because injection casts this to that type.
 */
public abstract class BaseRadiosFragment extends Fragment implements zh.b_2 {
  public wh.i_2 componentManager;

  public boolean hasHiltParent;

  public volatile wh.f_2 generatedComponent;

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
   * componentManager.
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
   * Later calls keep the first componentManager and hasHiltParent.
   */
  private void ensureComponentManager() {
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
    // Attaching again with a different activity fails this check.
    a00.c(componentManager == null ||
            wh.f_2.b(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureComponentManager();
    // Prevents injecting twice when both V and W run.
    if (!injected) {
      injected = true;
      ((FragmentInjector) g()).injectFragment((RadiosFragment) this);
    }
  }

  @Override
  public final void W(Context context) {
    super.W(context);
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((FragmentInjector) g()).injectFragment((RadiosFragment) this);
    }
  }

  @Override
  public final LayoutInflater d0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.d0(savedInstanceState);
    return inflater.cloneInContext(new wh.i_2(inflater, this));
  }

  @Override
  public final Object g() {
    // The volatile field plus the lock give a single wh.f_2, even when calls run concurrently.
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
