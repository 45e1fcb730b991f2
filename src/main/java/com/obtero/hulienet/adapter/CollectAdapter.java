/*
 * Binds CollectInfo records into rows built from the same apply_list_item layout and view ids that
 * the apply list uses. A row is inflated only when no recycled view is offered, and its TextViews
 * are cached in a ViewHolder set as the view tag. Each getView call rewrites every field from the
 * item at that position, so nothing depends on what a recycled row showed before. The list is held
 * by reference and read on each call.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.CollectInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
	
	/**
	 * Shared by reference with the caller; getCount and getView read it directly, so edits show
	 * after notifyDataSetChanged.
	 */
	private List<CollectInfo> list;
	private LayoutInflater inflater;
	private Context context;
	
	public CollectAdapter(Context context,List<CollectInfo> list){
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
		// Inflate and look up views only for a brand-new row; a recycled row takes its holder from
		// the tag.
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
		
		// A present district is shown with a " | " suffix, e.g. "Downtown" becomes "Downtown | ".
		// A null or empty district clears the field.
		if(StringUtil.isNullOrEmpty(list.get(position).getDistrict_cn()))
			holder.districtText.setText("");
		else
			holder.districtText.setText(list.get(position).getDistrict_cn()+" | ");
		
		holder.educationText.setText(list.get(position).getEducation_cn());
		holder.jobText.setText(list.get(position).getJobs_name());
		// When addtime is null or empty, the time text is cleared, so a recycled row drops stale text.
		if(!StringUtil.isNullOrEmpty(list.get(position).getAddtime()))
			holder.timeText.setText(DateUtil.getDay(StringUtil.parseLongStr(list.get(position).getAddtime())));
		else
			holder.timeText.setText("");
		// The wage text is set as-is from the model, with no empty check.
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
