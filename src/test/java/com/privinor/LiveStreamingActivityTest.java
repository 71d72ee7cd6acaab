/*
 * Robolectric tests of the live tab as MainActivity's tab host launches it, each against a local
 * web service that the rule answers with canned bodies. They check three things: the first channel
 * of the list is kept and played through the external player; the banner shows the last message
 * and then hides; and malformed or unreachable answers change nothing. The shared channel is
 * static, so it is cleared before each test to stop one test's stream leaking into the next.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.utility.SingleTon;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

	@Rule
	public final TestWebService web = new TestWebService();

	@Before
	public void clearChannel() {
		SingleTon.setChannel(null);
	}

	/**
	 * Launches the main activity, waits for its requests and their main-thread results, then
	 * fetches the live tab's activity by its tag; fields filled from answers are only read after
	 * settle.
	 */
	private LiveStreamingActivity launchLiveTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestWebService.settle();
		return (LiveStreamingActivity) main.getLocalActivityManager().getActivity("Live Streaming");
	}

	@Test
	public void liveTabKeepsTheFirstChannelAndPlaysIt() {
		web.answer("liveTv", MainActivityTest.CHANNELS);
		// Registering a package under the player's name makes the install check pass, so play goes
		// straight to the player rather than to a dialog.
		PackageInfo mx = new PackageInfo();
		mx.packageName = LiveStreamingActivity.MXVP;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);

		LiveStreamingActivity live = launchLiveTab();

		assertEquals("One", live.ChannelName);
		assertEquals("http://localhost/one.m3u8", live.AndroidStream);
		assertEquals("http://localhost/one.m3u8", SingleTon.getChannel());
		for (int id : new int[] { R.id.button_play, R.id.image_play }) {
			live.findViewById(id).performClick();
			Intent started = shadowOf(live).getNextStartedActivity();
			assertEquals(LiveStreamingActivity.MXVP_PLAYBACK_CLASS, started.getComponent().getClassName());
			assertEquals(Uri.parse("http://localhost/one.m3u8"), started.getData());
		}
	}

	@Test
	public void bannerShowsTheLastMessageThenHides() {
		web.answer("message", "{\"Message\":[{\"MessageMatter\":\"first\"},{\"MessageMatter\":\"last\"}]}");

		LiveStreamingActivity live = launchLiveTab();

		assertEquals(View.VISIBLE, live.button_news.getVisibility());
		assertEquals("last", live.button_news.getText().toString());
		// Advancing the main looper's clock by ten seconds lets the banner's timed hide run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, live.button_news.getVisibility());
	}

	@Test
	public void malformedOrUnreachableAnswersLeaveEarlierValues() {
		SingleTon.setChannel("http://localhost/earlier.m3u8");
		web.answer("liveTv", "{\"myChannelData\":[]}");
		web.answer("message", "not json");

		LiveStreamingActivity live = launchLiveTab();

		assertNull(live.ChannelName);
		assertNull(live.AndroidStream);
		assertEquals("http://localhost/earlier.m3u8", SingleTon.getChannel());
		assertEquals(View.GONE, live.button_news.getVisibility());

		// With the server stopped, requests fail and no callback runs, so the earlier shared
		// channel survives and play only toasts, raising no dialog.
		web.stop();
		live = launchLiveTab();
		assertNull(live.ChannelName);
		assertEquals("http://localhost/earlier.m3u8", SingleTon.getChannel());
		live.findViewById(R.id.button_play).performClick();
		assertEquals("No Getting the Stream", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
