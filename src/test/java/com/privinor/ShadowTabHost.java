package com.privinor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's own TabHost shadow, which keeps tabs in a list of its own and
 * leaves the TabWidget empty, so that Android's own TabHost code runs.
 */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
