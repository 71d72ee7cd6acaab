/*
 * Starts a "news" request when created and shows the result in listview_news. getJsonRespone fills
 * two index-aligned lists, headlines and bodies, from the "newsData" array and hands both to
 * NewsListView_adapter.
 */
package com.privinor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.utility.HitJsonWebService;
import com.utility.NewsListView_adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListviewActivity extends Activity {
	ListView listview_news;
	ArrayList<String> array_NewsHead = new ArrayList<String>();
	ArrayList<String> array_newsMatter = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslistviewactivity);
		listview_news = findViewById(R.id.listview_news);
		new HitJsonWebService(this, "news", this).execute();
	}

	/***** Method to get news from json file ***/
	public void getJsonRespone(String jsonString) {
		JSONArray jArray = null;

		try {

			// Cleared first so a repeated response replaces the lists instead of appending to
			// them.
			array_NewsHead.clear();
			array_newsMatter.clear();

			JSONObject jsonObject = new JSONObject(jsonString);
			jArray = jsonObject.getJSONArray("newsData");

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json1 = new JSONObject(jArray.get(i).toString());

				array_NewsHead.add(json1.getString("NewsHead"));
				array_newsMatter.add(json1.getString("newsMatter"));
			}
			listview_news.setAdapter(new NewsListView_adapter(getApplicationContext(), array_NewsHead,array_newsMatter));
			

		} catch (Exception e) {
			// Any failure, such as a missing "NewsHead" on one element, skips setAdapter; entries
			// parsed before the failure remain in the lists.
			e.printStackTrace();
		}

	}

}
