// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the error codes the app names, plus the ones this stand-in reports itself (its own numbering).
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 1;
    public static final int ATTRIBUTE_NOT_FOUND = 2;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 3;
    public static final int USER_REMOVED = 4;
    public static final int USER_KICKED_BY_CHANGE_PASSWORD = 5;
    public static final int USER_KICKED_BY_OTHER_DEVICE = 6;
    public static final int SERVER_SERVICE_RESTRICTED = 7;
}
