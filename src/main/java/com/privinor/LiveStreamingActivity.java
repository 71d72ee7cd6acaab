/*
 * Shows the live TV screen: it starts two web requests, parses channel JSON into AndroidStream and
 * ChannelName, and parses a news message into button_news, which it hides again ten seconds later.
 * The play button and the play image run the same logic. With no stream stored they show a toast.
 * When SingleTon.appInstalledOrNot is true for the MX package, they send the stream straight to
 * that player's screen. Otherwise they offer a dialog to open the player's store page or to play
 * in PlayVideoActivity. getJsonRespone also passes the stream to SingleTon.setChannel, and
 * MainActivity reads it back through getChannel.
 */
package com.privinor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.imageloader.ImageLoader;
import com.utility.HitJsonWebService;
import com.utility.SingleTon;
import com.utility.Toastmessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamingActivity extends Activity {
	public ImageLoader imageLoader;
	ImageView image_play;

	Button button_news, button_play;
	/**
	 * AndroidStream starts as null, so the play handlers say "No Getting the Stream" until
	 * getJsonRespone has stored a stream.
	 */
	String AndroidStream1 = "", ChannelName = null, AndroidStream = null,
			channelLogo = null;
	/**
	 * Package name of the external player, used both to target its screen and to build the store
	 * link.
	 */
	public static final String MXVP = "com.mxtech.videoplayer.ad";

	/**
	 * Fully qualified screen inside the MXVP package; paired with MXVP in setClassName so the
	 * intent names one exact component.
	 */
	public static final String MXVP_PLAYBACK_CLASS = "com.mxtech.videoplayer.ad.ActivityScreen";

	public static final String TAG = "mxvp.intent.test";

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


	/**
	 * Binds the views, wires both play handlers, fades the news button and then fires the
	 * requests. The handlers read AndroidStream at click time, so a click before getJsonRespone
	 * has run still sees null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livestreaming);
		image_play=findViewById(R.id.image_play);
		button_news = findViewById(R.id.button_news);
		button_play = findViewById(R.id.button_play);

		button_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checked on each click rather than at setup, so the same handler works once a
				// stream is stored later.
				if (AndroidStream != null) {
				if (SingleTon.appInstalledOrNot(
						LiveStreamingActivity.this, MXVP)) {
					Uri videoUri = Uri.parse(AndroidStream);
					Intent i = new Intent(Intent.ACTION_VIEW);
					// setDataAndType is used because calling setData and setType separately would
					// make each one clear the value the other set.
					i.setDataAndType(videoUri, "application/*");

					// Cast to byte so the extra is stored as a byte, the type the comment above
					// gives for decode_mode; an int would be a different extra.
					i.putExtra(EXTRA_DECODE_MODE, (byte) 2);
					i.putExtra(EXTRA_RETURN_RESULT, true);
					// Flat key/value array: indexes 0 and 2 are header names, and indexes 1 and 3
					// are their values.
					String[] headers = {
					"User-Agent", "MX Player Caller App/1.0",
					"Extra-Header", "911" };
					i.putExtra(EXTRA_HEADERS, headers);

					try {
						// Package plus class make the intent resolve only to the player's screen.
						// If that component cannot be found, ActivityNotFoundException is caught
						// and only logged.
						i.setPackage(MXVP);
						i.setClassName(MXVP, MXVP_PLAYBACK_CLASS);
						startActivityForResult(i, 0);
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Can't find MX Video Player.");
					}
				} else {

					// Offered only when the player check fails. Item indexes 0 and 1 map to the
					// first two branches of performPlayChoice below.
					final CharSequence[] play_items = { "Use MX Player",
							"Play in-app" };
					final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							performPlayChoice(i, dialog);
						}

						private void performPlayChoice(int i,
								DialogInterface dialog) {
							// Index 0 tells the user the player is missing and opens its store
							// page through a market URI. If no app handles that URI, the exception
							// is printed and nothing else happens.
							if (i == 0) {
								Toastmessage.toastMessage(
										LiveStreamingActivity.this,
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
							} else if (i == 1) {
								Intent intent = new Intent(
										LiveStreamingActivity.this,
										PlayVideoActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("path", AndroidStream);
								startActivity(intent);
							} else if (i == 3) {
								dialog.dismiss();
							}
						}
					};
					new AlertDialog.Builder(LiveStreamingActivity.this)
							.setItems(play_items, listener)
							.setTitle("Play TV")
							.setPositiveButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

										}
									}).show();

				}

				} else {
					// Reached while AndroidStream is still null, either before getJsonRespone has
					// run or after it failed before assigning a stream.
					Toastmessage.toastMessage(getApplicationContext(),
							"No Getting the Stream");
				}
			}
		});
		// Alpha 80 out of 255 leaves the news button background about 31% opaque.
		button_news.getBackground().setAlpha(80);

		/*** ImageView used for video playing **/

		image_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Repeats the button_play logic step for step, so a change to one play path must
				// be copied to the other.
				if (AndroidStream != null) {
					if (SingleTon.appInstalledOrNot(
							LiveStreamingActivity.this, MXVP)) {
						Uri videoUri = Uri.parse(AndroidStream);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(videoUri, "application/*");

						i.putExtra(EXTRA_DECODE_MODE, (byte) 2);
						i.putExtra(EXTRA_RETURN_RESULT, true);
						String[] headers = {
								"User-Agent", "MX Player Caller App/1.0",
								"Extra-Header", "911" };
						i.putExtra(EXTRA_HEADERS, headers);

						try {
							i.setPackage(MXVP);
							i.setClassName(MXVP, MXVP_PLAYBACK_CLASS);
							startActivityForResult(i, 0);
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "Can't find MX Video Player.");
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
								if (i == 0) {
									Toastmessage.toastMessage(
											LiveStreamingActivity.this,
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
								} else if (i == 1) {
									Intent intent = new Intent(
											LiveStreamingActivity.this,
											PlayVideoActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("path", AndroidStream);
									startActivity(intent);
								} else if (i == 3) {
									dialog.dismiss();
								}
							}
						};
						new AlertDialog.Builder(LiveStreamingActivity.this)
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
					Toastmessage.toastMessage(getApplicationContext(),
							"No Getting the Stream");
				}
			}
		});

		// One request per key. The two parse methods write different fields (the stream fields
		// versus button_news), so neither depends on the other having finished.
		new HitJsonWebService(this, "liveTv", this).execute();
		new HitJsonWebService(this, "message", this).execute();
	}

	/**
	 * Expects an object whose "myChannelData" array holds channel objects. The loop runs for index
	 * 0 only, so only the first channel's ChannelName and AndroidStream are kept; for example,
	 * with two channels whose streams are s1 and s2, AndroidStream becomes s1. An empty array
	 * makes get(0) throw a JSONException, which is printed, so AndroidStream stays unchanged and
	 * the singleton is not updated.
	 */
	public void getJsonRespone(String jsonString) {
		Log.d("Json Response", jsonString);
		try {

			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject json = null;
			JSONArray upperarray = jsonObject.getJSONArray("myChannelData");
			for (int i = 0; i < 1; i++) {
				json = (JSONObject) (upperarray.get(i));
				ChannelName = json.getString("ChannelName");
				AndroidStream = json.getString("AndroidStream");
			}
			// MainActivity's play shortcut reads this value through SingleTon.getChannel when it
			// is clicked.
			SingleTon.setChannel(AndroidStream);
			System.out.println("url  " + AndroidStream);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/******** method to show subtitle current news ***********/

	public void getJsonResponemessage(String jsonSting) {

		// The "Message" field holds a JSON array encoded as a string, so it is read as text and
		// parsed a second time. Each element overwrites string_messagematter, so the last
		// element's MessageMatter is shown. For example,
		// [{"MessageMatter":"a"},{"MessageMatter":"b"}] shows "b".
		JSONArray jArray;
		try {

			JSONObject jsonObject = new JSONObject(jsonSting);
			String string_messagematter = jsonObject.getString("Message");
			jArray = new JSONArray(string_messagematter);
			// Reset so that, with zero elements, the raw array text is not what gets shown; the
			// text then stays null.
			string_messagematter = null;
			for (int i = 0; i < jArray.length(); i++) {
				// Each element is turned back into text and reparsed into a fresh JSONObject.
				JSONObject json = new JSONObject(jArray.get(i).toString());

				string_messagematter = json.getString("MessageMatter");
			}

			// Made visible on every successful parse; the runnable below hides it again.
			button_news.setVisibility(View.VISIBLE);
			button_news.setText(string_messagematter);
			// Handler() binds to the looper of the thread calling this method; 10000 ms means the
			// button is hidden 10 seconds after being shown.
			final Handler handler = new Handler();
			handler.postDelayed(runnable, 10000);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the news button; it is posted with the 10-second delay each time a message is shown.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			button_news.setVisibility(View.GONE);

		}
	};

}
