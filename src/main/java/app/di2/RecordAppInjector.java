/*
 * Interface that RecordAppBase casts the application component to when it injects RecordApp in
 * onCreate().
 */
package app.di2;

import su.lornero.record.RecordApp;

public interface RecordAppInjector {

    void injectRecordApp(final RecordApp recordApp);
}
