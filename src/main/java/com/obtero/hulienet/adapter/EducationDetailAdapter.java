/*
 * Renders EducationInfo entries as education_list_detail_item rows, one row per entry. Each row
 * shows education level, major, school, and separate begin and end dates. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bind rewrites all five texts from the entry
 * at that position.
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

public class EducationDetailAdapter extends BaseAdapter {
	private List<EducationInfo> list;
	private LayoutInflater inflater;
	
	/**
	 * The parameter order is (list, context), the reverse of the other adapters' (context, list).
	 */
	public EducationDetailAdapter(List<EducationInfo> list,Context context){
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their five TextViews cached; recycled rows reuse the holder
		// from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.education_list_detail_item, null);
			holder = new ViewHolder();
			holder.beginText = (TextView) convertView.findViewById(R.id.tv_begin);
			holder.educationText = (TextView) convertView.findViewById(R.id.tv_education);
			holder.endText = (TextView) convertView.findViewById(R.id.tv_end);
			holder.majorText = (TextView) convertView.findViewById(R.id.tv_major);
			holder.universityText = (TextView) convertView.findViewById(R.id.tv_university);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.educationText.setText(list.get(position).getEducation_cn());
		holder.majorText.setText(list.get(position).getSpeciality());
		holder.universityText.setText(list.get(position).getSchool());
		// Each date is year and month joined by string concatenation, e.g. startyear 2012 and
		// startmonth 9 give "2012-9". No zero padding is added here.
		holder.beginText.setText(list.get(position).getStartyear()+"-"+list.get(position).getStartmonth());
		holder.endText.setText(list.get(position).getEndyear()+"-"+list.get(position).getEndmonth());
		return convertView;
	}
	
	class ViewHolder{
		TextView educationText;
		TextView majorText;
		TextView universityText;
		TextView beginText;
		TextView endText;
	}
}
