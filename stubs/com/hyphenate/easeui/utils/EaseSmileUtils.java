// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): turns message text into a Spannable (no smiley images here, so the text stays as written).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
