/*
 * Callback with one no-argument method, mp3Result, which passes no data back.
 */
package com.bririzo.longseemed.tools.mp3recorder;

public interface Mp3ResultCallBack {
    public void mp3Result();
}
