/*
 * Binds SimpleData items to rows that show a name and a check icon. The adapter only reads
 * isSelect, so after flags change the caller must call notifyDataSetChanged for the visible rows
 * to follow.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.SimpleData;

import java.util.List;

/**
 * Multi-choice rows: name plus a check icon that follows isSelect. The activity toggles the flags.
 */
public class SimpleSelectListAdapter extends BaseAdapter {
	private List<SimpleData> list;
	private LayoutInflater inflater;

	public SimpleSelectListAdapter(Context context, List<SimpleData> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row has its icon and name views looked up once and stored in the tag holder,
			// so recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.simple_select_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_is_select);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getName());
		// One of the two icons is set on every bind, so a recycled row never keeps the check state
		// of the item it showed before.
		holder.icon.setImageResource(list.get(position).isSelect() ? R.drawable.icon_select : R.drawable.icon_unselect);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView tvName;
	}
}
