// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the vendor push channels.
package com.hyphenate.push;

import java.util.Locale;

public enum EMPushType {
    NORMAL, HMSPUSH;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
