// Stand-in for Tencent Bugly crash reporting (its start-up reports to its maker's servers): keeps the app id.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
