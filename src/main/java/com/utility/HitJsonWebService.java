/*
 * Runs one GET request off the main thread against the configured base address plus a service name
 * and reads the whole body as UTF-8. Back on the main thread, it passes the body to one callback
 * of the activity that created the task. The activity's runtime type picks the callback, and for
 * the live screen the service name also does. An I/O failure is logged and yields null, which
 * onPostExecute drops, so no callback runs.
 */
package com.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.privinor.LiveStreamingActivity;
import com.privinor.MainActivity;
import com.privinor.NewsListviewActivity;
import com.privinor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one service of the JSON web service in the background and hands the body to the
 * activity that asked for it, on the main thread. When the service can't be reached, nothing is
 * handed on.
 */
@SuppressWarnings("deprecation")
public class HitJsonWebService extends AsyncTask<Void, Void, String> {

	private final String address;
	private final String service;
	private final Activity activity;

	public HitJsonWebService(Context context, String service, Activity activity) {
		// The service name is joined onto the base with no separator added, so "news" yields the
		// base string followed directly by news.
		this.address = context.getString(R.string.web_service_base) + service;
		this.service = service;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 only at end of stream, and each pass copies just the n bytes read,
			// so a short final read adds no stale buffer bytes.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("HitJsonWebService", address + ": " + e);
			return null;
		} finally {
			// The connection is released on success and on failure alike; it stays null if
			// building the URL or opening it throws.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			return;
		}
		if (activity instanceof MainActivity) {
			((MainActivity) activity).getJsonRespone(result);
		} else if (activity instanceof LiveStreamingActivity) {
			if ("message".equals(service)) {
				((LiveStreamingActivity) activity).getJsonResponemessage(result);
			} else {
				((LiveStreamingActivity) activity).getJsonRespone(result);
			}
		} else if (activity instanceof NewsListviewActivity) {
			((NewsListviewActivity) activity).getJsonRespone(result);
		}
	}
}
