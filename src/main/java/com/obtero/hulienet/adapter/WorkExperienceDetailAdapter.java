/*
 * Shows work experience entries as detail rows built from the caller's list. Start and end dates
 * go in separate text views. The job goes in a field with its own id, next to the company.
 * Inflated views are cached in a ViewHolder tag so recycled rows reuse them.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.WorkExperienceInfo;

import java.util.List;

public class WorkExperienceDetailAdapter extends BaseAdapter {
    private List<WorkExperienceInfo> list;
    private LayoutInflater inflater;
    /**
     * Takes the list before the context, the reverse argument order of WorkExperienceAdapter's
     * constructor.
     */
    public WorkExperienceDetailAdapter(List<WorkExperienceInfo> list,Context context){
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
        ViewHolder holder;
        // A new row inflates the detail layout and caches its four text views; a recycled row
        // reads its holder from the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.work_experience_detail_list_item,null);
            holder = new ViewHolder();
            holder.beginText = (TextView) convertView.findViewById(R.id.tv_begin);
            holder.companyText = (TextView) convertView.findViewById(R.id.tv_company);
            holder.endText = (TextView) convertView.findViewById(R.id.tv_end);
            holder.workTypeText = (TextView) convertView.findViewById(R.id.tv_profession);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.companyText.setText(list.get(position).getCompanyname());
        // The job value goes into the view with id tv_profession.
        holder.workTypeText.setText(list.get(position).getJobs());
        // Start and end are each formatted as year-month by concatenation, for example 2015 and 3
        // become "2015-3", with no zero padding added here.
        holder.beginText.setText(list.get(position).getStartyear()+"-"+list.get(position).getStartmonth());
        holder.endText.setText(list.get(position).getEndyear()+"-"+list.get(position).getEndmonth());
        return convertView;
    }
    class ViewHolder{
        TextView beginText;
        TextView companyText;
        TextView endText;
        TextView workTypeText;
    }
}
