/*
 * Stand-in for the radio streaming library's listener (co.mobiwise.library), which no registry
 * serves: the four callbacks that MainActivity implements.
 */
package co.mobiwise.library;

public interface RadioListener {

	void onRadioConnected();

	void onRadioStarted();

	void onRadioStopped();

	void onMetaDataReceived(String s, String s1);
}
