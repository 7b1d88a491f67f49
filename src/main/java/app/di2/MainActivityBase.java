package app.di2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.c0_2;

import java.util.Set;

public abstract class MainActivityBase extends AppCompatActivity implements
    zh.b_2 {
  public final Object componentLock = new Object();
  public volatile wh.a_2 componentManager;

  public boolean injected = false;
  public wh.g_2 stateHolder;

  public MainActivityBase() {
    // The listener created here performs the one-time injection, guarded by the injected flag.
    O(new ActivityContextListener(this));
  }

  @Override
  public final Object g() {
    // Double-checked locking. The field is volatile, so a thread that sees it non-null also sees a
    // fully built manager, and the lock stops two managers from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new wh.a_2(this);
        }
      }
    }
    return componentManager.g();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();

    var component = ((vh.a_2.a_3) c0_2.a(
        vh.a_2.a_3.class, this))
        .a();

    // These calls throw NullPointerException at once if either value is null.
    component.getClass();
    factory.getClass();
    uh.a_2 holder = component.b;

    Set<String> viewModels = component.a;

    return new vh.b_2(viewModels, factory, holder);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Setup runs only when the application implements zh.b_2. Otherwise stateHolder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof zh.b_2) {
      // Same lazy creation as g(), so whichever runs first creates the single manager.
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = new wh.a_2(this);
          }
        }
      }

      var vm = new ViewModelProvider(
          componentManager.e.b,
          new wh.b_2(
              componentManager.e.c)).get(
          wh.c_2.b_2.class);
      stateHolder = vm.f;
      // Only an empty slot is filled. An existing value is kept.
      if (stateHolder.a == null) {
        stateHolder.a = n();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // The holder is null when onCreate skipped setup. Clearing it lets the next onCreate fill it
    // again.
    if (stateHolder != null) {
      stateHolder.a = null;
    }
  }
}
