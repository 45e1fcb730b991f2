/*
 * Lists resume titles in simple_resume_list_item rows. Instead of a holder object, the row's
 * single TextView is kept as the view tag.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.ResumeInfo;

import java.util.List;

/**
 * The user's resumes by title, for choosing the one to apply with. getItem gives the ResumeInfo.
 */
public class SimpleResumeAdapter extends BaseAdapter {
	private List<ResumeInfo> list;
	private LayoutInflater inflater;

	public SimpleResumeAdapter(List<ResumeInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, and hasStableIds keeps BaseAdapter's default of false.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			// Inflating with a null parent drops the layout_ attributes of the item's root view.
			convertView = inflater.inflate(R.layout.simple_resume_list_item, null);
			nameText = (TextView) convertView.findViewById(R.id.name_text);
			convertView.setTag(nameText);
		} else {
			// The tag of a recycled row is the TextView stored above, so this cast holds for rows
			// this adapter created.
			nameText = (TextView) convertView.getTag();
		}
		nameText.setText(list.get(position).getTitle());
		return convertView;
	}
}
