/*
 * Shows the user's resumes as list rows, each with a header and a collapsible panel of actions.
 * The panel's open or closed state is kept on each ResumeInfo in the shared list, not on the row
 * view, so recycled views redraw it correctly. Tapping the arrow flips that flag and calls
 * notifyDataSetChanged, which runs getView again. Preview and edit start their screens with the
 * resume id as an extra. Delete, refresh and open hand off to the hosting MyResumeListActivity.
 * The header shows the title, the creation time, the review state and whether the resume is open
 * or private.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.client.BrowerResumeActivity;
import com.obtero.hulienet.client.EditResumeActivity;
import com.obtero.hulienet.client.MyResumeListActivity;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

/**
 * 我的简历adapter
 */
public class MyResumeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter stores the caller's list reference, and the expand flags live on its items; any
     * outside change to the list needs notifyDataSetChanged to show.
     */
    private List<ResumeInfo> list;

    public MyResumeListAdapter(Context context,List<ResumeInfo> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        // Every row reports id 0; click handlers read the resume id from ResumeInfo.getId instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a ViewHolder tag; otherwise the cached holder is reused and no
        // lookups are repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_resume_list_item,null);
            holder = new ViewHolder();
            holder.functionView = convertView.findViewById(R.id.linear_function);
            holder.ivFunction = (ImageView) convertView.findViewById(R.id.iv_function);
            holder.linearBrower = convertView.findViewById(R.id.linear_brower);
            holder.linearDelete = convertView.findViewById(R.id.linear_delete);
            holder.linearEdit = convertView.findViewById(R.id.linear_edit);
            holder.linearOpen = convertView.findViewById(R.id.linear_open);
            holder.linearRefresh = convertView.findViewById(R.id.linear_refresh);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_resume_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.openText = (TextView) convertView.findViewById(R.id.open_text);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility and arrow icon are set on every call, in both branches, because a recycled
        // view may still show the previous row's expanded state.
        if (!list.get(position).isExpand()){
            holder.functionView.setVisibility(View.GONE);
            holder.ivFunction.setImageResource(R.drawable.icon_circle_arrow_down);
        }else {
            holder.functionView.setVisibility(View.VISIBLE);
            holder.ivFunction.setImageResource(R.drawable.icon_circle_arrow_up);
        }
        final int pos = position;
        // Listeners are reattached on every bind so a recycled view acts on its current position,
        // not the one it was first made for.
        holder.ivFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model flag is toggled; notifyDataSetChanged makes the list rebind and
                // apply the new visibility above.
                list.get(pos).setExpand(!list.get(pos).isExpand());
                notifyDataSetChanged();
            }
        });
        //预览
        holder.linearBrower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowerResumeActivity.class);
                // The preview screen receives only the resume id under the key "id".
                intent.putExtra("id", list.get(pos).getId());
                context.startActivity(intent);
            }
        });
//删除
        holder.linearDelete.setOnClickListener(new View.OnClickListener() {
            // The constructor's context must be a MyResumeListActivity, or this cast throws
            // ClassCastException on tap; delete and open pass the row position, while refresh
            // passes the resume id.
            @Override
            public void onClick(View v) {
                ((MyResumeListActivity)context).delete(pos);
            }
        });
        //刷新
        holder.linearRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyResumeListActivity)context).refresh(list.get(pos).getId());
            }
        });
//保密开放
        holder.linearOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyResumeListActivity)context).open(pos);
            }
        });
        //编辑
        holder.linearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditResumeActivity.class);
                intent.putExtra("id",list.get(pos).getId());
                // Besides the id, the edit screen gets "type" set to 2.
                intent.putExtra("type",2);
                context.startActivity(intent);
            }
        });
        holder.titleText.setText(list.get(position).getTitle());
        // addtime is parsed to a long and multiplied by 1000 before DateUtil.getSecond formats it,
        // so 1500000000 is passed as 1500000000000.
        holder.timeText.setText(DateUtil.getSecond(StringUtil.parseLongStr(list.get(position).getAddtime())*1000));
        String status = list.get(position).getAudit();
        // Audit "1" shows passed, "2" shows under review, "3" shows rejected; only these three
        // values set the label.
        if ("1".equals(status)){
            holder.statusText.setText("审核：通过");
        }else if ("2".equals(status)){
            holder.statusText.setText("审核：审核中");
        }else if ("3".equals(status)){
            holder.statusText.setText("审核：审核未通过");
        }
        // Only display "1" shows the open label; any other value, including null, shows private,
        // since equals on the literal never throws.
        if ("1".equals(list.get(position).getDisplay())){
            holder.openText.setText("开放");
        }else {
            holder.openText.setText("保密");
        }
        return convertView;
    }
    class ViewHolder{
        TextView titleText;
        TextView timeText;
        TextView statusText;
        TextView openText;
        ImageView ivFunction;
        View functionView;
        View linearDelete;
        View linearRefresh;
        View linearOpen;
        View linearBrower;
        View linearEdit;
    }
}
