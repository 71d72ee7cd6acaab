/*
 * Inflates the contact layout as a fixed screen; it keeps no state and handles no input.
 */
package com.privinor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the channel's contact details.
 */
public class ContactActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
	}
}
