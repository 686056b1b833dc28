/*
 * Plays the "url" extra in a VideoView with the standard media controls and titles the shared bar
 * with the "name" extra.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * Plays the video at the "url" extra, titled with the "name" extra.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Runs after setContentView, which the bar's setTitle needs.
        setTitle(getIntent().getStringExtra("name"));
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Calling start before the video is prepared is allowed; playback begins once it is ready.
        videoView.start();
    }
}
