/*
 * Contract with one callback per lifecycle stage, from create through destroy.
 */
package lifecycle;

public interface LifecycleObserver {
    void onCreate();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
