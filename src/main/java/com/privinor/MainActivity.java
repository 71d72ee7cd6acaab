/*
 * Hosts the three-tab main screen (live stream, news list, contact), with each tab backed by its
 * own activity, plus image shortcuts for the stream, the contact screen, a social page and a video
 * channel. It holds a RadioManager from onCreate to onDestroy: it registers itself as listener,
 * connects on each resume, and stops playback and unregisters before the contact or play shortcuts
 * open another screen. A "liveTv" request starts only when InternetConnection reports a
 * connection. getJsonRespone stores the first channel's stream in SingleTon, and the play shortcut
 * reads it back at click time. The tab bar height is chosen from the screen diagonal in inches.
 */
package com.privinor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import co.mobiwise.library.RadioListener;
import co.mobiwise.library.RadioManager;

import com.utility.HitJsonWebService;
import com.utility.InternetConnection;
import com.utility.SingleTon;
import com.utility.Toastmessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These suppressions cover TabActivity and getDefaultDisplay, both deprecated APIs used below.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements RadioListener {

	ProgressDialog pd;
	/**
	 * AndroidStream is reloaded from SingleTon on each play click, so it holds the latest stored
	 * channel rather than the one present at startup.
	 */
	String AndroidStream, audioStream = "", stream = "";

	/**
	 * Created from the application context in onCreate; every later use, including
	 * unregisterListener in onDestroy, assumes it is non-null.
	 */
	RadioManager mRadioManager;
	public static final String MXVP = "com.mxtech.videoplayer.ad";

	public static final String MXVP_PLAYBACK_CLASS = "com.mxtech.videoplayer.ad.ActivityScreen";

	/*
	 * Uri.parse should be used to set the video URI.
	 *
	 * The "decode_mode" is byte typed and used to control hardware/software
	 * decoder options.
	 *
	 * The "headers" is a String array and used to assign the HTTP headers
	 * for HTTP/RTSP requests by pair. Even index position element is key and
	 * the next is its value. "User-Agent" key will be used as user-agent in
	 * HTTP.
	 *
	 * The "return_result" is boolean type and used to control whether you want
	 * to use 'Returning Result' function.
	 */
	public static final String EXTRA_DECODE_MODE = "decode_mode";
	public static final String EXTRA_HEADERS = "headers";
	public static final String EXTRA_RETURN_RESULT = "return_result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mRadioManager = RadioManager.with(getApplicationContext());
		// The listener is registered before the first connect in onResume.
		mRadioManager.registerListener(this);
		mRadioManager.setLogging(true);

		// Without a connection no request is made and only a toast is shown; the stream can then
		// come only from what SingleTon already holds.
		if (InternetConnection.checkinternetconnection(this)) {
			new HitJsonWebService(this, "liveTv", this).execute();
		} else {
			Toastmessage.toastMessage(getApplicationContext(),
					"No Internet Connection");
		}

		// Read right after the request is started, so it holds whatever SingleTon held at that
		// moment.
		stream = SingleTon.getChannel();

		ImageView contact_tab = findViewById(R.id.contact_tab);
		ImageView play_tab = findViewById(R.id.play_tab);
		ImageView youtube_tab = findViewById(R.id.radio_tab);
		ImageView facebook_tab = findViewById(R.id.facebook);

		facebook_tab.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				// The fb URI targets the native app. If starting it throws, for example
				// ActivityNotFoundException when nothing handles that scheme, the web page is
				// opened instead.
				try {

					Intent in = new Intent(Intent.ACTION_VIEW,
							Uri.parse("fb://page/000000000000000"));
					startActivity(in);
				}
				catch (Exception e)
				{
					Intent in = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/examplemediapage/"));
					startActivity(in);

				}
			}
		});

		contact_tab.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {

				// Radio playback is stopped and this listener dropped before the contact screen
				// opens.
				if (mRadioManager.isPlaying()) {
					mRadioManager.stopRadio();
					RadioManager.with(getApplicationContext()).unregisterListener(
							MainActivity.this);
				}

				Intent ii = new Intent(MainActivity.this,
						ContactActivity.class);
				startActivity(ii);

			}
		});

		play_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mRadioManager.isPlaying()) {
					mRadioManager.stopRadio();
					RadioManager.with(getApplicationContext()).unregisterListener(
							MainActivity.this);
				}

				// Read at click time, so a stream stored after onCreate, by this class or by
				// LiveStreamingActivity, is used.
				AndroidStream = SingleTon.getChannel();
				System.out.println("stream " + AndroidStream);

				// Same flow as LiveStreamingActivity's play handlers: the player intent when the
				// MX check passes, otherwise a two-item choice dialog.
				if (AndroidStream != null) {
					if(SingleTon.appInstalledOrNot(
							MainActivity.this, MXVP)) {
						Uri videoUri = Uri.parse(AndroidStream);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(videoUri, "application/*");

						// decode_mode goes as a byte and return_result as a boolean, the types the
						// comment above gives for these extras.
						i.putExtra(EXTRA_DECODE_MODE, (byte) 2);
						i.putExtra(EXTRA_RETURN_RESULT, true);
						String[] headers = {"User-Agent",
								"MX Player Caller App/1.0", "Extra-Header", "911"};
						i.putExtra(EXTRA_HEADERS, headers);

						// Package plus class make the intent resolve only to the player's screen.
						// A missing component raises ActivityNotFoundException, which is only
						// logged.
						try {
							i.setPackage(MXVP);
							i.setClassName(MXVP, MXVP_PLAYBACK_CLASS);
							startActivityForResult(i, 0);
						} catch (ActivityNotFoundException e) {
							Log.e("tag ", "Can't find MX Video Player.");
						}
					} else {

						final CharSequence[] play_items = { "Use MX Player",
								"Play in-app" };
						final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								performPlayChoice(i, dialog);
							}

							private void performPlayChoice(int i,
															 DialogInterface dialog) {
								// Index 0 opens the player's store page. Index 1 plays inside the
								// app through PlayVideoActivity, with the URL in "path".
								if (i == 0) {
									Toastmessage.toastMessage(
											MainActivity.this,
											"Mx player does not install.Please intsall it");

									try {
										Intent in = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=" + MXVP));
										in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(in);
									} catch (ActivityNotFoundException anfe) {
										anfe.printStackTrace();
									}
								}else if (i == 1) {
									Intent intent = new Intent(
											MainActivity.this,
											PlayVideoActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("path", AndroidStream);
									startActivity(intent);
								}else if (i == 3) {
									dialog.dismiss();
								}
							}
						};
						new AlertDialog.Builder(MainActivity.this)
								.setItems(play_items, listener)
								.setTitle("Play TV")
								.setPositiveButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();

											}
										}).show();

					}

				} else {
					// Shown while SingleTon still returns null, for example before any channel
					// reply has been parsed.
					Toast.makeText(MainActivity.this,
							"Stream not available", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		youtube_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the channel page in whatever app handles https links.
				Intent in = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
				startActivity(in);

			}
		});

		// Each tab's content is an Intent, so TabActivity hosts LiveStreamingActivity,
		// NewsListviewActivity and ContactActivity inside this screen. The empty indicator text
		// leaves the drawable background as the only tab label.
		TabHost tabHost = findViewById(android.R.id.tabhost);

		TabHost.TabSpec spec1 = tabHost.newTabSpec("Live Streaming");
		TabHost.TabSpec spec2 = tabHost.newTabSpec("News");
		TabHost.TabSpec spec3 = tabHost.newTabSpec("Contact");

		Intent i = new Intent(this, LiveStreamingActivity.class);
		spec1.setIndicator("").setContent(i);

		Intent in = new Intent(this, NewsListviewActivity.class);
		spec2.setIndicator("").setContent(in);

		Intent contactIntent = new Intent(this, ContactActivity.class);
		spec3.setIndicator("").setContent(contactIntent);

		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);

		// getChildAt indexes 0 to 2 follow addTab order: play, then the news tab with the youtube
		// drawable, then contact.
		tabHost.getTabWidget().getChildAt(0)
				.setBackgroundResource(R.drawable.play);
		tabHost.getTabWidget().getChildAt(1)
				.setBackgroundResource(R.drawable.youtube);

		tabHost.getTabWidget().getChildAt(2)
				.setBackgroundResource(R.drawable.contact);

		// Measure the screen diagonal to size the tab bar
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Diagonal in inches from pixels divided by dots per inch on each axis. For example, 1080
		// by 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) ≈ 5.51, which
		// picks height 90.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		Log.d("debug", "Screen inches : " + screenInches);

		// 3.0 to 5.0 and 5.1 to 6.0 inches give 90 px, 6.1 to 7.0 give 110, and 7.1 to 10.1 give
		// 120. A value in a gap such as 5.05, or outside 3.0 to 10.1, matches no branch and keeps
		// the layout's own height.
		if (screenInches >= 5.1 && screenInches <=6.0) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 90;

		}else if (screenInches >= 3.0 && screenInches <= 5.0) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 90;
		}else if (screenInches >= 6.1 && screenInches <= 7.0) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 110;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 110;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 110;
		}else if (screenInches >= 7.1 && screenInches <= 10.1) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 120;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 120;
		}

		// Each of the three tab listeners resets all backgrounds to the same drawables before
		// switching, so the selected tab gets no different image.
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tabHost.getTabWidget().getChildAt(0).setBackgroundResource(
						R.drawable.play);
				tabHost.getTabWidget().getChildAt(1)
						.setBackgroundResource(R.drawable.youtube);

				tabHost.getTabWidget().getChildAt(2)
						.setBackgroundResource(R.drawable.contact);
				tabHost.setCurrentTab(0);
			}
		});

		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				tabHost.getTabWidget().getChildAt(0).setBackgroundResource(
						R.drawable.play);
				tabHost.getTabWidget().getChildAt(1)
						.setBackgroundResource(R.drawable.youtube);

				tabHost.getTabWidget().getChildAt(2)
						.setBackgroundResource(R.drawable.contact);
				tabHost.setCurrentTab(1);
			}
		});
		tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				tabHost.getTabWidget().getChildAt(0).setBackgroundResource(
						R.drawable.play);
				tabHost.getTabWidget().getChildAt(1)
						.setBackgroundResource(R.drawable.youtube);

				tabHost.getTabWidget().getChildAt(2)
						.setBackgroundResource(R.drawable.contact);
				tabHost.setCurrentTab(2);

			}
		});


	}

	/**
	 * Same parsing as LiveStreamingActivity.getJsonRespone but without ChannelName. Only element 0
	 * of "myChannelData" is read, and an empty array or a missing key throws before SingleTon is
	 * updated.
	 */
	public void getJsonRespone(String jsonString) {

		try {

			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject json = null;
			JSONArray upperarray = jsonObject.getJSONArray("myChannelData");
			for (int i = 0; i < 1; i++) {
				json = (JSONObject) (upperarray.get(i));
				AndroidStream = json.getString("AndroidStream");
			}
			SingleTon.setChannel(AndroidStream);

			System.out.println("url  " + AndroidStream);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// connect is called on every resume, including the first one after onCreate.
		mRadioManager.connect();
	}

	/**
	 * The RadioListener callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void onRadioConnected() {
	}

	@Override
	public void onRadioStarted() {
	}

	@Override
	public void onRadioStopped() {
	}

	@Override
	public void onMetaDataReceived(String s, String s1) {
	}

	/**
	 * Stops playback only if the radio is playing, but unregisters the listener in every case,
	 * matching registerListener in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRadioManager.isPlaying()) {
			mRadioManager.stopRadio();
		}
		mRadioManager.unregisterListener(this);
	}

}
