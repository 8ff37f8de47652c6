/*
 * Records voice on a press-and-hold button, with onTouchEvent driving the cycle. A down press
 * calls start, which creates a timestamped AMR file and a MediaRecorder and posts a
 * once-per-second tick. Move events track whether the finger has left the view. An up or cancel
 * event picks a stop reason and calls stop, which releases the recorder, reports onEnd, and then
 * either hands the file to onSuccessFile or deletes it. A non-null recorder field marks a
 * recording in progress, and the touch handling, the tick and the activity hooks all check it or
 * clear it.
 */
package com.bririzo.longseemed.ui.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.FilesUtil;

import java.io.File;

/**
 * 按住说话：按下开始录音（录到聊天语音目录），手指移出按钮再松开为取消；松开时不足 1 秒算太短，
 * 最长 60 秒。过程经 OnButtonStatus 告诉页面
 */
public class RecordVoiceButtonPlus extends AppCompatTextView {

    /**
     * A release before this many seconds is reported as LESS_TIME_STOP, and that recording's file
     * is deleted.
     */
    private static final int MIN_SECONDS = 1;
    /**
     * The tick ends the recording as soon as the elapsed whole seconds reach this value.
     */
    private static final int MAX_SECONDS = 60;

    public interface OnButtonStatus {

        enum RecoderStop {
            /** 正常松开 */
            NORMAL_STOP,
            /** 录音时间太短 */
            LESS_TIME_STOP,
            /** 移出按钮后松开，取消 */
            CANCEL_STOP,
            /** 到了最长时间 */
            TIME_OUT_STOP
        }

        /** 返回 true 时不录音 */
        boolean isIntercept();

        void onTouchDown();

        void onStart();

        void onUpdateTime(int recordTime);

        void onMoveOut();

        void onMoveIn();

        void onEnd(RecoderStop recoderStop);

        /** 录音时长以毫秒计（PackMsgUtil.packVoiceMsg 按毫秒换算成秒） */
        void onSuccessFile(File file, double recoderTimeSencodes);

        /** 录到最长时间时，这段录音是否照样发送 */
        boolean isEffectiveVoiceFileWhenTimeOut();
    }

    /**
     * The handler is bound to the main looper, so the tick and the listener calls it makes run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnButtonStatus onButtonStatus;
    private MediaRecorder recorder;
    private File file;
    /**
     * This is set only after recorder.start succeeds; both the tick's elapsed seconds and the
     * duration passed to onSuccessFile are measured from it.
     */
    private long startTime;
    /**
     * True while the finger is outside the view. Only a change in this value fires onMoveOut or
     * onMoveIn, and at release a true value turns the stop into a cancel.
     */
    private boolean movedOut;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The seconds are truncated: 1999 ms counts as 1.
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // The tick returns without re-posting itself, so no more ticks follow. stop nulls the
            // recorder, so the later ACTION_UP finds nothing to stop.
            if (seconds >= MAX_SECONDS) {
                stop(OnButtonStatus.RecoderStop.TIME_OUT_STOP);
                return;
            }
            if (onButtonStatus != null) {
                onButtonStatus.onUpdateTime(seconds);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public RecordVoiceButtonPlus(Context context) {
        super(context);
    }

    public RecordVoiceButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonStatus(OnButtonStatus onButtonStatus) {
        this.onButtonStatus = onButtonStatus;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view acts as a plain text view and never records; start and stop
        // both call the listener without a null check.
        if (onButtonStatus == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the listener intercepts, the event is still consumed, so the rest of the
                // gesture comes here. The recorder stays null, though, so the move and up branches
                // do nothing.
                if (!onButtonStatus.isIntercept()) {
                    onButtonStatus.onTouchDown();
                    start();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The bounds test uses view-local coordinates: any point left of 0, above 0, or
                // past the width or height counts as outside.
                boolean out = event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight();
                // Callbacks fire only on a change of state, so dragging around outside the view
                // fires onMoveOut once rather than on every move event.
                if (recorder != null && out != movedOut) {
                    movedOut = out;
                    if (out) {
                        onButtonStatus.onMoveOut();
                    } else {
                        onButtonStatus.onMoveIn();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) {
                    // A cancel takes priority over length: moving out or a system ACTION_CANCEL
                    // gives CANCEL_STOP. Otherwise a press under 1000 ms is too short. For
                    // example, 800 ms gives LESS_TIME_STOP and 1500 ms gives NORMAL_STOP.
                    stop(movedOut || event.getAction() == MotionEvent.ACTION_CANCEL ? OnButtonStatus.RecoderStop.CANCEL_STOP
                            : System.currentTimeMillis() - startTime < MIN_SECONDS * 1000 ? OnButtonStatus.RecoderStop.LESS_TIME_STOP
                            : OnButtonStatus.RecoderStop.NORMAL_STOP);
                }
                return true;
            default:
                return true;
        }
    }

    private void start() {
        // The file name uses the current time in milliseconds, so each press writes its own file
        // in the chat voice directory.
        file = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_VOICE_DIR, getContext()), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, output format, encoder and output file set in this
            // order before prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // If any setup step throws, the recorder is released and the partial file deleted
            // before onStart and the tick. The recorder stays null, so the rest of the gesture is
            // ignored even though onTouchDown was already called.
            release();
            file.delete();
            return;
        }
        startTime = System.currentTimeMillis();
        movedOut = false;
        onButtonStatus.onStart();
        handler.postDelayed(tick, 1000);
    }

    private void stop(OnButtonStatus.RecoderStop how) {
        handler.removeCallbacks(tick);
        // The duration is taken before release, so the time spent stopping the recorder is not
        // counted; it is passed on in milliseconds.
        double millis = System.currentTimeMillis() - startTime;
        release();
        // onEnd fires for every stop reason, before the file is either handed over or deleted.
        onButtonStatus.onEnd(how);
        // Only a normal stop keeps the file, or a timeout when the listener accepts it; a
        // too-short press and a cancel delete the file.
        boolean keep = how == OnButtonStatus.RecoderStop.NORMAL_STOP
                || how == OnButtonStatus.RecoderStop.TIME_OUT_STOP && onButtonStatus.isEffectiveVoiceFileWhenTimeOut();
        if (keep) {
            onButtonStatus.onSuccessFile(file, millis);
        } else {
            file.delete();
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 还没录到内容时 stop 会失败
            }
            // The recorder is released and the field nulled even when stop failed, so the next
            // press builds a fresh recorder and every in-progress check sees none.
            recorder.release();
            recorder = null;
        }
    }

    /** 页面暂停时结束正在进行的录音（当作取消） */
    public void onActivityPaused() {
        // stop runs only during a recording, because it calls the listener and uses the file of
        // the current recording.
        if (recorder != null) {
            stop(OnButtonStatus.RecoderStop.CANCEL_STOP);
        }
    }

    public void onActivityDestroy() {
        // This clears the tick and frees the recorder without calling the listener and without
        // keeping or deleting the file.
        handler.removeCallbacks(tick);
        release();
    }
}
