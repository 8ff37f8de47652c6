// Stand-in for Huawei HMS push (not served by any registry): the push service base; no push token ever arrives here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    /** Called with a new push token; without Huawei's servers it is never called. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
