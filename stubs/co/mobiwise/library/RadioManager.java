/*
 * Stand-in for the radio streaming library's manager (co.mobiwise.library), which no registry
 * serves. It plays no audio: it keeps the app's one manager and its listeners, and tells them when
 * it connects and when it stops.
 */
package co.mobiwise.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RadioManager {

	private static RadioManager instance;

	private final List<RadioListener> listeners = new ArrayList<RadioListener>();
	private boolean logging;
	private boolean playing;

	public static synchronized RadioManager with(Context context) {
		if (instance == null) {
			instance = new RadioManager();
		}
		return instance;
	}

	public void registerListener(RadioListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(RadioListener listener) {
		listeners.remove(listener);
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void stopRadio() {
		playing = false;
		log("stopped");
		for (RadioListener listener : new ArrayList<RadioListener>(listeners)) {
			listener.onRadioStopped();
		}
	}

	public void connect() {
		log("connected");
		for (RadioListener listener : new ArrayList<RadioListener>(listeners)) {
			listener.onRadioConnected();
		}
	}

	private void log(String message) {
		if (logging) {
			Log.d("RadioManager", message);
		}
	}
}
