/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * package and grouped in a nested permission class so code can refer to them.
 */
package com.bririzo.longseemed;

public final class Manifest {

  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.bririzo.longseemed.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.bririzo.longseemed.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.bririzo.longseemed.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.bririzo.longseemed.permission.PUSH_WRITE_PROVIDER";
  }
}
