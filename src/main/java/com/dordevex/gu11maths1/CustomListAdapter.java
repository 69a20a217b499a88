/*
 * Adapts a list of ListItemDetails to rows of R.layout.list_item. getView inflates a row only when
 * the list passes no recycled view, then writes the item's name and drawable id into it. The
 * adapter holds the caller's list by reference, so later changes to that list show through
 * getCount and getItem.
 */
package com.dordevex.gu11maths1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each option of a question as a row with its letter and its image.
 */
public class CustomListAdapter extends BaseAdapter {

	private ArrayList<ListItemDetails> listData;
	private LayoutInflater layoutInflater;

	public CustomListAdapter(ArrayList<ListItemDetails> listData, Context context) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes if items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and image until both are overwritten below, so both
		// setters must run for every position.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item, parent, false);
		}
		ListItemDetails item = listData.get(position);
		((TextView) convertView.findViewById(R.id.list_item_name)).setText(item.getName());
		((ImageView) convertView.findViewById(R.id.list_item_image)).setImageResource(item.getImage());
		return convertView;
	}
}
