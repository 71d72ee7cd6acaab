package com.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinor.R;

import java.util.ArrayList;

/**
 * One row per news item: its head above its matter. The adapter keeps its own copy of the lists,
 * so the rows stay as they are when the activity's lists change later.
 */
public class NewsListView_adapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> heads;
	private final ArrayList<String> matters;

	public NewsListView_adapter(Context context, ArrayList<String> heads,
			ArrayList<String> matters) {
		this.context = context;
		this.heads = new ArrayList<String>(heads);
		this.matters = new ArrayList<String>(matters);
	}

	@Override
	public int getCount() {
		return heads.size();
	}

	@Override
	public Object getItem(int position) {
		return heads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.news_row, parent, false);
		}
		((TextView) row.findViewById(R.id.text_news_head)).setText(heads.get(position));
		((TextView) row.findViewById(R.id.text_news_matter)).setText(matters.get(position));
		return row;
	}
}
