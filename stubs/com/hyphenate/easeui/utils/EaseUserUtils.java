// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): shows user names and avatars from the in-memory user table.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.db.EaseHelper;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        return EaseHelper.getInstance().getUserInfo(username);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        String avatar = getUserInfo(username).getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        } else {
            Glide.with(context).load(avatar).into(imageView);
        }
    }

    public static void setUserNick(String username, TextView textView) {
        textView.setText(getUserInfo(username).getNickname());
    }
}
