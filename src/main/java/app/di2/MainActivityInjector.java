/*
 * Interface that ActivityContextListener casts the activity component to so it can fill
 * MainActivity's fields.
 */
package app.di2;

import su.lornero.record.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(final MainActivity mainActivity);
}
