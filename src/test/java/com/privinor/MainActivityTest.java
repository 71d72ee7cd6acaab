/*
 * Robolectric tests of MainActivity, each against the local web service rule, which answers only
 * what the test sets. They cover the three tab icons and their heights, the tab shown first, the
 * stream kept from the channel list and the offline toast. They also check what each icon and tab
 * starts, the play choices with and without the external player, and the radio manager's connect
 * and release calls.
 */
package com.privinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import co.mobiwise.library.RadioListener;
import co.mobiwise.library.RadioManager;

import com.utility.SingleTon;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Two channels in the channel service's answer shape; the tests expect the first, One, to be
	 * kept. LiveStreamingActivityTest reuses it.
	 */
	static final String CHANNELS = "{\"myChannelData\":[{\"ChannelName\":\"One\",\"AndroidStream\":\"http://localhost/one.m3u8\"},"
			+ "{\"ChannelName\":\"Two\",\"AndroidStream\":\"http://localhost/two.m3u8\"}]}";

	@Rule
	public final TestWebService web = new TestWebService();

	@Before
	public void clearChannel() {
		// The channel is static, so a value left by an earlier test would give the no-stream and
		// offline cases a stream.
		SingleTon.setChannel(null);
	}

	/**
	 * Robolectric's setup drives the activity to a resumed, visible state; settle then waits for
	 * the background requests started during launch and runs their results.
	 */
	private MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestWebService.settle();
		return main;
	}

	private MainActivity launchWithChannels() {
		web.answer("liveTv", CHANNELS);
		return launch();
	}

	private Intent nextStarted(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	private static TabHost tabHost(MainActivity main) {
		return main.findViewById(android.R.id.tabhost);
	}

	/**
	 * Reads the drawable resource id a view's background was created from, so icon checks compare
	 * ids rather than pixels.
	 */
	private static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsThreeTabsAndTheIconRow() {
		MainActivity main = launch();
		TabWidget tabs = tabHost(main).getTabWidget();

		assertEquals(3, tabs.getTabCount());
		assertEquals(R.drawable.play, backgroundOf(tabs.getChildAt(0)));
		assertEquals(R.drawable.youtube, backgroundOf(tabs.getChildAt(1)));
		assertEquals(R.drawable.contact, backgroundOf(tabs.getChildAt(2)));
		// The default screen, 320 x 470 px at 160 dpi, is about 3.6 inches across.
		for (int i = 0; i < 3; i++) {
			assertEquals(90, tabs.getChildAt(i).getLayoutParams().height);
		}
		assertEquals("Live Streaming", tabHost(main).getCurrentTabTag());
		// The icon row and the page link must be on screen, not merely present in the layout.
		for (int id : new int[] { R.id.play_tab, R.id.radio_tab, R.id.contact_tab, R.id.facebook }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}

	@Test
	public void largeScreenGetsTheTallTabBar() {
		// The qualifiers are set before launch, so resources are picked for a 1280 by 800 dp
		// medium-density screen, where 1 dp is 1 px.
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
		TabWidget tabs = tabHost(launch()).getTabWidget();

		assertEquals(120, tabs.getChildAt(0).getLayoutParams().height);
	}

	@Test
	public void onlineTheFirstChannelIsKeptAndOfflineAToastShows() {
		launchWithChannels();
		assertEquals("http://localhost/one.m3u8", SingleTon.getChannel());
		// MainActivity and the live tab each ask once.
		assertEquals(2, web.asked("liveTv"));

		ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		// A null active network makes the connectivity check report offline; the count going from
		// 2 to 3 shows the offline relaunch still made exactly one channel request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertEquals(3, web.asked("liveTv"));
	}

	@Test
	public void tappingATabShowsItsActivity() {
		MainActivity main = launch();
		TabHost host = tabHost(main);
		String[] tags = { "Live Streaming", "News", "Contact" };
		Class<?>[] screens = { LiveStreamingActivity.class, NewsListviewActivity.class,
				ContactActivity.class };

		// Tabs are clicked in the order 1, 2, 0, so each click really changes the current tab, and
		// the first tab is reached last rather than being left over from launch.
		for (int i : new int[] { 1, 2, 0 }) {
			host.getTabWidget().getChildAt(i).performClick();
			assertEquals(i, host.getCurrentTab());
			android.app.Activity shown = main.getLocalActivityManager().getActivity(tags[i]);
			assertSame(screens[i], shown.getClass());
			// The tab's content must be the shown activity's own window, as the tab host holds it.
			assertSame(shown.getWindow().getDecorView(), host.getCurrentView());
			// The icon backgrounds stay fixed whichever tab is selected.
			assertEquals(R.drawable.play, backgroundOf(host.getTabWidget().getChildAt(0)));
			assertEquals(R.drawable.youtube, backgroundOf(host.getTabWidget().getChildAt(1)));
			assertEquals(R.drawable.contact, backgroundOf(host.getTabWidget().getChildAt(2)));
		}
	}

	@Test
	public void playWithMxPlayerInstalledStartsItsScreenWithTheStream() {
		PackageInfo mx = new PackageInfo();
		mx.packageName = MainActivity.MXVP;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);
		MainActivity main = launchWithChannels();

		main.findViewById(R.id.play_tab).performClick();

		Intent started = nextStarted(main);
		assertEquals(MainActivity.MXVP_PLAYBACK_CLASS, started.getComponent().getClassName());
		assertEquals(Uri.parse("http://localhost/one.m3u8"), started.getData());
		// The intent must carry the stream as data with a generic application type, the
		// decode-mode byte 2, the return-result flag and the headers as alternating name and
		// value.
		assertEquals("application/*", started.getType());
		assertEquals(2, started.getByteExtra(MainActivity.EXTRA_DECODE_MODE, (byte) 0));
		assertTrue(started.getBooleanExtra(MainActivity.EXTRA_RETURN_RESULT, false));
		assertArrayEquals(new String[] { "User-Agent", "MX Player Caller App/1.0", "Extra-Header", "911" },
				started.getStringArrayExtra(MainActivity.EXTRA_HEADERS));
	}

	/**
	 * Taps play with no player package installed and returns the choice dialog it raises, after
	 * checking the dialog's title.
	 */
	private AlertDialog tapPlayWithoutMxPlayer(MainActivity main) {
		main.findViewById(R.id.play_tab).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Play TV", shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void playWithoutMxPlayerOffersTheStoreThePlayerInAppAndCancel() {
		MainActivity main = launchWithChannels();

		// Item 0 toasts that the player is missing and opens its store page; item 1 starts the
		// in-app player with the stream in the "path" extra.
		shadowOf(tapPlayWithoutMxPlayer(main)).clickOnItem(0);
		assertEquals("Mx player does not install.Please intsall it", ShadowToast.getTextOfLatestToast());
		assertEquals(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"), nextStarted(main).getData());

		shadowOf(tapPlayWithoutMxPlayer(main)).clickOnItem(1);
		Intent inApp = nextStarted(main);
		assertEquals(PlayVideoActivity.class.getName(), inApp.getComponent().getClassName());
		assertEquals("http://localhost/one.m3u8", inApp.getStringExtra("path"));

		AlertDialog dialog = tapPlayWithoutMxPlayer(main);
		// The positive button is the cancel choice: once the looper idles, the dialog is gone and
		// no activity has been started.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted(main));
	}

	@Test
	public void playWithNoStreamSaysSo() {
		// With no answer set, the channel service returns 404, the request fails, no stream is
		// kept, and play only toasts.
		MainActivity main = launch();

		main.findViewById(R.id.play_tab).performClick();

		assertEquals("Stream not available", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(main));
	}

	@Test
	public void contactIconOpensTheContactDetails() {
		MainActivity main = launch();

		main.findViewById(R.id.contact_tab).performClick();

		Intent started = nextStarted(main);
		assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
		// Starts the contact screen from the captured intent and reads the first child of its
		// content view, which must show the contact details string.
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
		android.widget.TextView details = (android.widget.TextView) ((android.view.ViewGroup) contact
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(contact.getString(R.string.contact_details), details.getText().toString());
	}

	@Test
	public void facebookOpensTheAppPageOrElseTheWebPage() {
		MainActivity main = launch();
		View facebook = main.findViewById(R.id.facebook);

		// By default Robolectric starts any intent, so the app link is taken first.
		facebook.performClick();
		assertEquals(Uri.parse("fb://page/000000000000000"), nextStarted(main).getData());

		// checkActivities(true) makes starting an unresolvable intent throw, so the app link fails
		// and the click must fall back to the web page, which is registered to resolve.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplemediapage/"));
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		facebook.performClick();
		assertEquals(web.getData(), nextStarted(main).getData());
	}

	@Test
	public void youtubeIconOpensTheChannel() {
		MainActivity main = launch();

		main.findViewById(R.id.radio_tab).performClick();

		Intent started = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"), started.getData());
	}

	@Test
	public void radioConnectsOnEveryResumeAndLetsGoOnDestroy() throws Exception {
		// Counts connect callbacks on the shared manager; the array lets the anonymous listener
		// change the count.
		final int[] connected = { 0 };
		RadioListener listener = new RadioListener() {
			public void onRadioConnected() {
				connected[0]++;
			}

			public void onRadioStarted() {
			}

			public void onRadioStopped() {
			}

			public void onMetaDataReceived(String s, String s1) {
			}
		};
		// with returns one shared instance, so this listener hears the activity's connect calls.
		RadioManager radio = RadioManager.with(RuntimeEnvironment.getApplication());
		radio.registerListener(listener);
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			// setup resumes once, giving one connect; a pause and resume gives a second.
			assertEquals(1, connected[0]);
			controller.pause().resume();
			assertEquals(2, connected[0]);

			controller.pause().stop().destroy();
			// The listener list is private, so reflection reads it to check that destroying the
			// activity unregistered it.
			Field listeners = RadioManager.class.getDeclaredField("listeners");
			listeners.setAccessible(true);
			assertFalse(((List<?>) listeners.get(radio)).contains(controller.get()));
		} finally {
			radio.unregisterListener(listener);
		}
	}
}
