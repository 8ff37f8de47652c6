// Stand-in for the Taobao ACCS channel used by Umeng push: keeps the configuration it is given.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    static AccsClientConfig config;

    public static void init(Context context, AccsClientConfig config) {
        ACCSClient.config = config;
    }
}
