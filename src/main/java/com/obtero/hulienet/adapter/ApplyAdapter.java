/*
 * Adapts a list of ApplyInfo records to rows built from the apply_list_item layout. getView
 * inflates a row only when no recycled view is offered, and keeps that row's six TextViews in a
 * ViewHolder stored as the view's tag. On every call it rewrites all six texts from the item at
 * that position, so a recycled row shows nothing from its previous item. The list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.ApplyInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

public class ApplyAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; its size is the row count returned by getCount.
	 */
	private List<ApplyInfo> list;
	private LayoutInflater inflater;
	private Context context;
	
	public ApplyAdapter(Context context,List<ApplyInfo> list){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle; otherwise the holder saved in the
		// tag replaces repeated findViewById lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.apply_list_item, null);
			holder = new ViewHolder();
			holder.companyText = (TextView) convertView.findViewById(R.id.tv_company);
			holder.districtText = (TextView) convertView.findViewById(R.id.tv_company_address);
			holder.educationText = (TextView) convertView.findViewById(R.id.tv_education);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.jobText = (TextView) convertView.findViewById(R.id.tv_work_type);
			holder.wageText = (TextView) convertView.findViewById(R.id.tv_salary);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.companyText.setText(list.get(position).getCompany_name());
		
		// A district gets a trailing " | " only when present, e.g. "Downtown" shows as "Downtown |
		// ". Otherwise the text is cleared so a recycled row keeps no old district.
		if(StringUtil.isNullOrEmpty(list.get(position).getDistrict_cn()))
			holder.districtText.setText("");
		else
			holder.districtText.setText(list.get(position).getDistrict_cn()+" | ");
		
		holder.educationText.setText(list.get(position).getEducation_cn());
		holder.jobText.setText(list.get(position).getJobs_name());
		// The apply time string goes through StringUtil.parseLongStr and then DateUtil.getDay
		// before display.
		holder.timeText.setText(DateUtil.getDay(StringUtil.parseLongStr(list.get(position).getApply_addtime())));
		holder.wageText.setText(list.get(position).getWage_cn());
		return convertView;
	}
	
	class ViewHolder{
		TextView companyText;
		TextView districtText;
		TextView educationText;
		TextView jobText;
		TextView timeText;
		TextView wageText;
	}

}
