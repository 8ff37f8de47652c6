/*
 * The same loading dialog with the spinner above the label, built through the protected
 * vertical-orientation constructor.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 加载中提示框：转圈在上、文字在下
 */
public class SystemVDialog extends SystemDialog {

    public SystemVDialog(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
