/*
 * Checks the news tab end to end. The news answer becomes rows of head and matter in order, a
 * later answer replaces every row, and a malformed answer leaves the rows as they were.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListviewActivityTest {

	@Rule
	public final TestWebService web = new TestWebService();

	/**
	 * Renders each adapter row as "head: matter; " so a whole list compares as one string; the
	 * two-item answer gives "A: a; B: b; ".
	 */
	private static String rows(NewsListviewActivity news) {
		ListAdapter adapter = news.listview_news.getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, news.listview_news);
			shown.append(((TextView) row.findViewById(R.id.text_news_head)).getText()).append(": ")
					.append(((TextView) row.findViewById(R.id.text_news_matter)).getText()).append("; ");
		}
		return shown.toString();
	}

	@Test
	public void newsTabListsEachHeadWithItsMatterAndAnotherAnswerReplacesThem() {
		web.answer("news", "{\"newsData\":[{\"NewsHead\":\"A\",\"newsMatter\":\"a\"},{\"NewsHead\":\"B\",\"newsMatter\":\"b\"}]}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		TestWebService.settle();
		NewsListviewActivity news = (NewsListviewActivity) main.getLocalActivityManager().getActivity("News");

		assertEquals("A: a; B: b; ", rows(news));

		news.getJsonRespone("{\"newsData\":[{\"NewsHead\":\"C\",\"newsMatter\":\"c\"}]}");
		assertEquals("C: c; ", rows(news));

		news.getJsonRespone("{\"newsData\":");
		assertEquals("C: c; ", rows(news));
	}
}
