// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): EaseUI's user table, kept in memory.
package com.hyphenate.easeui.db.dao;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class DBManager {
    private static final DBManager INSTANCE = new DBManager();
    private final Map<String, EaseUser> users = new HashMap<>();

    public static DBManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized boolean userExit(String username) {
        return users.containsKey(username);
    }

    public synchronized EaseUser getUserById(String username) {
        return users.get(username);
    }

    public synchronized void saveUser(EaseUser user) {
        users.put(user.getUsername(), user);
    }

    public synchronized void updateUser(EaseUser user) {
        users.put(user.getUsername(), user);
    }
}
