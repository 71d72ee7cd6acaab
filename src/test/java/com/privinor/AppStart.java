package com.privinor;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.utility.SingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, no test: launches MainActivity in Robolectric as the launcher does, lets the web
 * requests answer, and prints what the screen shows. Start the web service stand-in first, then
 * run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestWebService.settle();
		TabHost host = main.findViewById(android.R.id.tabhost);
		for (int i = 2; i >= 0; i--) {
			host.setCurrentTab(i);
			TestWebService.settle();
			Activity shown = main.getLocalActivityManager().getActivity(host.getCurrentTabTag());
			System.out.println("tab " + i + ": " + host.getCurrentTabTag() + " (" + shown.getClass().getSimpleName() + ")");
		}
		System.out.println("current tab: " + host.getCurrentTabTag());
		System.out.println("stream: " + SingleTon.getChannel());

		LiveStreamingActivity live = (LiveStreamingActivity) main.getLocalActivityManager().getActivity("Live Streaming");
		System.out.println("channel: " + live.ChannelName);
		System.out.println("banner: " + (live.button_news.getVisibility() == View.VISIBLE ? live.button_news.getText() : "(hidden)"));

		NewsListviewActivity news = (NewsListviewActivity) main.getLocalActivityManager().getActivity("News");
		ListAdapter rows = news.listview_news.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			View row = rows.getView(i, null, news.listview_news);
			System.out.println("news: " + ((TextView) row.findViewById(R.id.text_news_head)).getText()
					+ " - " + ((TextView) row.findViewById(R.id.text_news_matter)).getText());
		}
	}
}
