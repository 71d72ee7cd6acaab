/*
 * Plays a stream inside the app. The URI comes from the launching intent's "path" extra, a media
 * controller is anchored to the video view, and playback starts as soon as the screen is created.
 */
package com.privinor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the stream given under the extra "path" in the app itself.
 */
public class PlayVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		VideoView video_view = findViewById(R.id.video_view);
		MediaController controller = new MediaController(this);
		controller.setAnchorView(video_view);
		video_view.setMediaController(controller);
		video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
		video_view.requestFocus();
		video_view.start();
	}
}
