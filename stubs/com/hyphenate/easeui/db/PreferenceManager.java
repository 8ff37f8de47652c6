// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): EaseUI's settings: the unread count per user, in memory.
package com.hyphenate.easeui.db;

import java.util.HashMap;
import java.util.Map;

public class PreferenceManager {
    private static final PreferenceManager INSTANCE = new PreferenceManager();
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUnreadMessageCount(String user, int count) {
        unreadCounts.put(user, count);
    }
}
