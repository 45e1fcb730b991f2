/*
 * Shows JobInfo records in attention_list_item rows and recycles each row's views through a
 * ViewHolder kept in the view tag. Once setIsSelect has been called, every row also shows an image
 * toggle. The toggle mirrors the item's own select flag, and a click on it flips that flag. The
 * click then calls notifyDataSetChanged, so getView redraws the icon from the model. Nothing in
 * this class sets the select mode back to false.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
	private List<JobInfo> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Select mode. It is false until setIsSelect is called and is only ever set to true here.
	 */
	private boolean isSelect;
	
	public AttentionListAdapter(Context context,List<JobInfo> list){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	public void setIsSelect(){
		isSelect = true;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.attention_list_item, null);
			holder = new ViewHolder();
			holder.cbChecked = (ImageButton) convertView.findViewById(R.id.cb_checked);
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
		
		// When select mode is off, the toggle's visibility and click listener are left as the
		// layout defines them.
		if(isSelect){
			holder.cbChecked.setVisibility(View.VISIBLE);
			// The icon is chosen from the JobInfo flag, not from view state, so a recycled row
			// shows the correct tick for its new item.
			if(list.get(position).isSelect()){
				holder.cbChecked.setImageResource(R.drawable.icon_circle_select);
			}else{
				holder.cbChecked.setImageResource(R.drawable.icon_circle_unselect);
			}
			
			// The listener is set again on each bind, so a recycled toggle acts on the position it
			// now shows, not the one it was inflated for.
			final int pos = position;
			holder.cbChecked.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Flipping the model flag and notifying the adapter makes the list rebind,
					// which swaps the select and unselect icons.
					list.get(pos).setSelect(!list.get(pos).isSelect());
					AttentionListAdapter.this.notifyDataSetChanged();
				}
				
			});
		}
		
		holder.companyText.setText(list.get(position).getCompanyname());
		// A non-empty district gets a " | " suffix, e.g. "Downtown" becomes "Downtown | ". An
		// empty or null one is cleared so a recycled row keeps no stale value.
		if(StringUtil.isNullOrEmpty(list.get(position).getDistrict_cn()))
			holder.districtText.setText("");
		else
			holder.districtText.setText(list.get(position).getDistrict_cn()+" | ");
		holder.educationText.setText(list.get(position).getEducation_cn());
		holder.jobText.setText(list.get(position).getJobs_name());
		// The add time string goes through StringUtil.parseLongStr and then DateUtil.getDay.
		holder.timeText.setText(DateUtil.getDay(StringUtil.parseLongStr(list.get(position).getAddtime())));
		holder.wageText.setText(list.get(position).getWage_cn());
		return convertView;
	}
	
	class ViewHolder{
		ImageButton cbChecked;
		TextView companyText;
		TextView districtText;
		TextView educationText;
		TextView jobText;
		TextView timeText;
		TextView wageText;
	}

}
