/*
 * Binds SimpleData items to single-line rows whose text color follows each item's isSelect flag.
 * The list can be swapped with setListData, and for an adapter built with the context-only
 * constructor that is the only way a list is set.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.SimpleData;

import java.util.List;

/**
 * Single-choice rows showing the names; a row whose item is selected is drawn highlighted.
 */
public class SelectListAdapter extends BaseAdapter {
	private List<SimpleData> list;
	private LayoutInflater inflater;

	public SelectListAdapter(List<SimpleData> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Leaves list null, so getCount throws NullPointerException until setListData has supplied a
	 * list. Set one before attaching this adapter to a view.
	 */
	public SelectListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows another list in place of the current one and redraws.
	 */
	public void setListData(List<SimpleData> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.select_list_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getName());
		// Both colors are set on every bind, so a recycled row does not keep the highlight of its
		// previous item. A changed isSelect shows only after the next bind, such as one after
		// notifyDataSetChanged.
		holder.tvName.setTextColor(list.get(position).isSelect() ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
