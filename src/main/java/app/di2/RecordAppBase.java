package app.di2;

import android.app.Application;

import app.media.MediaModule;
import app.stations.DataModule;
import app.stations.NetworkModule;
import app.stations.PreferencesModule;
import app.stations.RepositoryModule;
import app.stations.StorageModule;
import app.stations.UtilHelpers;

import su.lornero.record.RecordApp;

public abstract class RecordAppBase extends Application implements
    zh.b_2 {
  public boolean initialized = false;

  /**
   * The modules listed here are the ones the application component is built with. Adding a module
   * means adding it to this constructor call.
   */
  public final wh.d_2 componentManager =
      new wh.d_2(
          new wh.e_2() {
            @Override
            public AppComponent a() {
              return new AppComponent(
                  new xh.a_2(RecordAppBase.this),
                  new NetworkModule(),
                  new DataModule(),
                  new StorageModule(),
                  new MediaModule(),
                  new PreferencesModule(),
                  new RepositoryModule(),
                  new UtilHelpers());
            }
          });

  @Override
  public final Object g() {
    return componentManager.g();
  }

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run. Injection happens before super.onCreate(), so the
    // fields are already set when the base startup runs.
    if (!initialized) {
      initialized = true;

      var component = (RecordAppInjector) g();

      component.injectRecordApp((RecordApp) this);
    }

    super.onCreate();
  }
}
