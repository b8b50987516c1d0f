/*
 * Full-screen player that starts the path or URI string passed in the VIDEO_PATH extra as soon as
 * the activity is created, with no playback controls attached.
 */
package com.galbevel.expert.app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.galbevel.expert.app.R;

/**
 * 播放聊天中的视频（VIDEO_PATH）
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(getIntent().getStringExtra("VIDEO_PATH"));
        videoView.start();
    }
}
