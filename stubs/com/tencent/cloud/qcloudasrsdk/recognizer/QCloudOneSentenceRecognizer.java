// Stand-in for Tencent Cloud one-sentence speech recognition (not served by any registry): reports the recording starting and stopping but never recognises anything (no cloud service here).
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.content.Context;

public class QCloudOneSentenceRecognizer {
    private QCloudOneSentenceRecognizerListener callback;
    private boolean recording;

    public QCloudOneSentenceRecognizer(Context context, String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognizeWithRecorder() throws Exception {
        if (callback == null) {
            throw new IllegalStateException("no callback set");
        }
        recording = true;
        callback.didStartRecord();
    }

    /** Stops the recording; no result follows. */
    public void stopRecognizeWithRecorder() throws Exception {
        if (recording && callback != null) {
            recording = false;
            callback.didStopRecord();
        }
    }

    public void clear() {
        recording = false;
        callback = null;
    }
}
