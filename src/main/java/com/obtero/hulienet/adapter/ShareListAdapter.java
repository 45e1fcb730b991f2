/*
 * Supplies a grid of share targets, each an icon with a name. It reads two parallel arrays by
 * position. By default they hold five platforms, and a second constructor can replace both.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtero.hulienet.R;

/**
 * 分享界面适配器
 */
public class ShareListAdapter extends BaseAdapter {
    private Context context;
    /**
     * iconResId and iconName are parallel: index i of each describes the same platform, so they
     * must stay in the same order.
     */
    private int[] iconResId = {R.drawable.icon_weixincircle,R.drawable.icon_weixin,R.drawable.icon_qq,R.drawable.icon_sina,R.drawable.icon_qq_zone};
    private String[] iconName = {"朋友圈","微信","QQ","新浪微博","QQ空间"};
    public ShareListAdapter(Context context){
        this.context =context;
    }

    /**
     * Replaces both defaults; iconName needs at least as many entries as iconResId, since the row
     * count comes from iconResId.
     */
    public ShareListAdapter(Context context, int[] iconResId, String[] iconName) {
        this.context = context;
        this.iconResId = iconResId;
        this.iconName = iconName;
    }

    @Override
    public int getCount() {
        // With five default icons this returns 5; names beyond that length are never shown.
        return iconResId.length;
    }

    @Override
    public Object getItem(int position) {
        // No data object stands behind a cell, so the item and its id are both just the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_share_list_item,null);
            holder = new ViewHolder();
            holder.ivPlatFormIcon = (ImageView) convertView.findViewById(R.id.iv_platform_icon);
            holder.tvPlatFormName = (TextView) convertView.findViewById(R.id.tv_platform_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Looks up icon and name by the same position, so a shorter iconName array throws
        // ArrayIndexOutOfBoundsException here.
        holder.ivPlatFormIcon.setImageResource(iconResId[position]);
        holder.tvPlatFormName.setText(iconName[position]);
        return convertView;
    }
    class ViewHolder{
        ImageView ivPlatFormIcon;
        TextView tvPlatFormName;
    }
}
