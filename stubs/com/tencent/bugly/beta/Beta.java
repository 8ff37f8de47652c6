// Stand-in for Tencent Bugly's upgrade check (its maker's server decides): there is never a newer version.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkAppUpgrade() {
    }
}
