// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): EaseUI's entry point, holding the message notifier.
package com.hyphenate.easeui;

import android.content.Context;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseNotifier notifier;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (notifier == null) {
            notifier = new EaseNotifier(context.getApplicationContext());
        }
    }

    public synchronized EaseNotifier getNotifier() {
        return notifier;
    }
}
