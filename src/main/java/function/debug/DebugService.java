package function.debug;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by DebugCommand when debug mode turns on. While it runs, DebugDataControl shows the
 * requests' results; stopping it hides them again.
 */
public class DebugService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugSPreferences.getInstance(this).setIsShow(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DebugSPreferences.getInstance(this).setIsShow(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
