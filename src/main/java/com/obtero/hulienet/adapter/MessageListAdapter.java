/*
 * Binds each MessageInfo to a message_list_item row, filling company, job, note text and a
 * formatted date. Recycled rows are reused through a ViewHolder kept in the view's tag. The list
 * is held by reference, so after changing it the caller has to call notifyDataSetChanged for the
 * list view to re-query getCount and getView.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.MessageInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

/**
 * Interview letters: company, job, the letter's text and its date.
 */
public class MessageListAdapter extends BaseAdapter {
	private List<MessageInfo> list;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<MessageInfo> list) {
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
		// Ids are plain positions, so an id stops matching its item once the list is reordered or
		// shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its four TextViews are looked up once; storing the holder as
		// the tag lets later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tvJob = (TextView) convertView.findViewById(R.id.tv_work_type);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, and every text field is overwritten
			// below, so no text from the previous item stays behind.
			holder = (ViewHolder) convertView.getTag();
		}
		MessageInfo info = list.get(position);
		holder.tvCompany.setText(info.getCompany_name());
		holder.tvJob.setText(info.getJobs_name());
		holder.tvDesc.setText(info.getNotes());
		// addtime is epoch seconds as a string, like the other lists' times.
		holder.tvTime.setText(DateUtil.getDay(StringUtil.parseLongStr(info.getAddtime())));
		return convertView;
	}

	class ViewHolder {
		TextView tvCompany;
		TextView tvJob;
		TextView tvDesc;
		TextView tvTime;
	}
}
