package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.client.MyForbiddonActivity;
import com.obtero.hulienet.model.BlackInfo;

import java.util.List;

/**
 * Blacklisted companies. The context must be a MyForbiddonActivity: a row's remove control asks it
 * to delete that row's entry.
 */
public class BlackListAdapter extends BaseAdapter {
	private List<BlackInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public BlackListAdapter(Context context, List<BlackInfo> list) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.black_list_item, null);
			holder = new ViewHolder();
			holder.companyText = (TextView) convertView.findViewById(R.id.company_text);
			holder.addressText = (TextView) convertView.findViewById(R.id.address_text);
			holder.tradeText = (TextView) convertView.findViewById(R.id.trad_text);
			holder.cancel = convertView.findViewById(R.id.cancle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BlackInfo info = list.get(position);
		holder.companyText.setText(info.getCompany_name());
		holder.addressText.setText(info.getAddress());
		holder.tradeText.setText(info.getTrade_cn());
		// Set on every bind, so a recycled row removes the entry it now shows. position is the
		// index in list (no header offset).
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyForbiddonActivity) context).delBlackRecord(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView companyText;
		TextView addressText;
		TextView tradeText;
		View cancel;
	}
}
