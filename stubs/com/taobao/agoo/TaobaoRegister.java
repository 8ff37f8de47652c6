// Stand-in for the Taobao push registration used by Umeng push: remembers the ACCS config tag.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    static String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
