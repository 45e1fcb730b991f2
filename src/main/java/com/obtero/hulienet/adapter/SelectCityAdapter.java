/*
 * Binds SimpleData items to city_list_item rows, each with an optional letter header above the
 * name. Whether a row shows the header depends on the element before it, so the list must be
 * sorted by first letter for each letter to head only one group.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.SimpleData;

import java.util.List;

/**
 * City or province rows. Row i is element i of the list. With showLetter, a row whose first
 * letter differs from the row above starts with that letter as a section header.
 */
public class SelectCityAdapter extends BaseAdapter {
	private List<SimpleData> list;
	private LayoutInflater inflater;
	private boolean showLetter;

	public SelectCityAdapter(List<SimpleData> list, Context context, boolean showLetter) {
		this.list = list;
		this.showLetter = showLetter;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder = new ViewHolder();
			holder.letterView = convertView.findViewById(R.id.linear_letter);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SimpleData data = list.get(position);
		holder.tvName.setText(data.getName());
		String letter = data.getFirstLetter();
		// Row 0 compares against null, so it gets a header whenever letters are on and its own
		// letter is set. For example, first letters A, A, B give headers on rows 0 and 2 only.
		String previous = position > 0 ? list.get(position - 1).getFirstLetter() : null;
		// firstLetter stays null until SimpleData.setPinyinAndFirstLetter runs, and such rows get
		// no header.
		if (showLetter && letter != null && !letter.equals(previous)) {
			holder.tvLetter.setText(letter);
			holder.letterView.setVisibility(View.VISIBLE);
		} else {
			// GONE is set explicitly because a recycled row may still show the header of the item
			// it held before.
			holder.letterView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		View letterView;
		TextView tvLetter;
		TextView tvName;
	}
}
