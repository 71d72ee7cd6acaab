package com.privinor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Takes the place of Robolectric's own TabSpec shadow, so that Android's own code runs. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
