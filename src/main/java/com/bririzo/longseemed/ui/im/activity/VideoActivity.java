/*
 * Plays a video whose address is the intent data URI, using a VideoView with a MediaController.
 * initWidgets sets the URI or finishes when there is none, listeners starts playback once the
 * video is prepared and shows a message on error, onPause pauses and onDestroy releases playback.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;

/**
 * 播放聊天里的短视频：视频地址是 intent 的 data（本地文件或网络地址），准备好就播放，播完停在最后一帧
 */
public class VideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        videoView = getViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        Uri uri = getIntent().getData();
        // Without a data URI there is nothing to play, so the screen reports it and closes.
        if (uri == null) {
            shortToast("视频地址为空");
            finish();
            return;
        }
        videoView.setVideoURI(uri);
    }

    @Override
    public void listeners() {
        // Playback begins only when the video is prepared, since start before that point has
        // nothing loaded.
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            shortToast("视频无法播放");
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog.
            return true;
        });
        getViewById(R.id.tv_video_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing here resumes playback on return; the user restarts it from the controller.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
