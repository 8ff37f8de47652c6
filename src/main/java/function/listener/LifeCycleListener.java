/*
 * Declares one callback per lifecycle stage for listeners to implement.
 */
package function.listener;

public interface LifeCycleListener {
    //生命周期的回调
    void onCreate();

    void onStart();

    void onReStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
