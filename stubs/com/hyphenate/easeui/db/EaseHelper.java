// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): sets EaseUI up and answers user profiles from the in-memory user table.
package com.hyphenate.easeui.db;

import android.content.Context;

import com.hyphenate.easeui.EaseNotifier;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.db.dao.DBManager;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseHelper {
    private static final EaseHelper INSTANCE = new EaseHelper();
    private Context context;

    public static EaseHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        EaseUI.getInstance().init(this.context);
    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /** The saved profile, or a bare one carrying just the user name. */
    public EaseUser getUserInfo(String username) {
        EaseUser user = DBManager.getInstance(context).getUserById(username);
        return user != null ? user : new EaseUser(username);
    }
}
