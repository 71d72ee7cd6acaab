/*
 * Launches the in-app player with a "path" extra and checks through Robolectric's video view
 * shadow that the view received that URI and was told to start.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

	@Test
	public void playsThePathStream() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
				.putExtra("path", "http://localhost/one.m3u8");

		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();

		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
		assertEquals("http://localhost/one.m3u8", video.getVideoURIString());
		// START records that start() was called on the view, not that frames actually played.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
