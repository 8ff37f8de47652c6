/*
 * Controls voice playback through the AudioManager: speaker or earpiece routing, and taking and
 * releasing transient audio focus. A caller should pass the same listener to requestAudioFocus and
 * abandonAudioFocus so the focus request is matched.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.media.AudioManager;

/**
 * 语音播放：扬声器/听筒切换与音频焦点
 */
public class SoundUtil {

    /**
     * @param on true 用扬声器外放，false 用听筒
     */
    public static void setSpeakerphoneOn(Context context, boolean on) {
        AudioManager manager = audioManager(context);
        // In-communication mode with the speaker off sends sound to the earpiece. Normal mode with
        // the speaker on plays it out loud.
        manager.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        manager.setSpeakerphoneOn(on);
    }

    /** 播放语音前取得短暂的音频焦点（其他应用暂停） */
    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        // True only when focus is granted right away. A delayed or failed request gives false.
        return audioManager(context).requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        // Uses the deprecated listener-based call, which pairs with the listener passed to
        // requestAudioFocus.
        audioManager(context).abandonAudioFocus(listener);
    }

    private static AudioManager audioManager(Context context) {
        // Uses the application context, so no Activity is tied to the service lookup.
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
