/*
 * Lists work experience entries from the caller's list. Each row shows the company, the job and
 * one line with the start and end dates. Row views are cached in a ViewHolder tag for reuse.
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

public class WorkExperienceAdapter extends BaseAdapter {
    private List<WorkExperienceInfo> list;
    private LayoutInflater inflater;
    /**
     * Context is used only to get the inflater; the list is stored by reference, so updates to it
     * need notifyDataSetChanged.
     */
    public WorkExperienceAdapter(Context context,List<WorkExperienceInfo> list){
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
        ViewHolder holder;
        // Inflate and cache the views once per new row; recycled rows take their holder from the
        // tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.work_experience_list_item,null);
            holder = new ViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.companyText = (TextView) convertView.findViewById(R.id.company_text);
            holder.jobText = (TextView) convertView.findViewById(R.id.job_text);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the list element as Object, hence the cast back to WorkExperienceInfo.
        WorkExperienceInfo info = (WorkExperienceInfo) getItem(position);
        holder.companyText.setText(info.getCompanyname());
        holder.jobText.setText(info.getJobs());
        // The four date parts are joined into one string, for example start 2015 and 3 with end
        // 2018 and 7 gives "2015-3  -  2018-7".
        holder.timeText.setText(info.getStartyear()+"-"+info.getStartmonth()+"  -  "+info.getEndyear()+"-"+info.getEndmonth());
        return convertView;
    }
    class ViewHolder{
        TextView timeText;
        TextView companyText;
        TextView jobText;
    }
}
