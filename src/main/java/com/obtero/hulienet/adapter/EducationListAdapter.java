/*
 * Lists EducationInfo entries as compact education_list_item rows showing major, school and one
 * combined date range. Views are recycled through a ViewHolder stored as the row's tag, and every
 * bind rewrites all three texts.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.EducationInfo;

import java.util.List;

public class EducationListAdapter extends BaseAdapter {
	private List<EducationInfo> list;
	private LayoutInflater inflater;
	
	public EducationListAdapter(Context context,List<EducationInfo> list){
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.education_list_item, null);
			holder = new ViewHolder();
			holder.majorText = (TextView) convertView.findViewById(R.id.major_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.universityText = (TextView) convertView.findViewById(R.id.university_text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getItem returns the list element typed as Object, so it is cast back. It is the same
		// object as list.get(position).
		EducationInfo info = (EducationInfo) getItem(position);
		
		holder.majorText.setText(info.getSpeciality());
		holder.universityText.setText(info.getSchool());
		// Start and end are each written as year-month and joined by a dash padded with two spaces
		// on each side. For example, 2012, 9, 2016 and 6 give "2012-9  -  2016-6".
		holder.timeText.setText(info.getStartyear()+"-"+info.getStartmonth()+"  -  "+info.getEndyear()+"-"+info.getEndmonth());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView majorText;
		TextView timeText;
		TextView universityText;
	}

}
