/*
 * Binds a list of OrderInfo to order rows. Each row shows address, order number, title, creation
 * date, price in yuan, courier name and tracking number. It also shows two status labels decoded
 * from string codes. Views are cached in a ViewHolder tag so recycled rows skip the findViewById
 * lookups.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.OrderInfo;
import com.obtero.hulienet.util.DateUtil;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference; changes to it need notifyDataSetChanged to appear.
     */
    private List<OrderInfo> list;
    private LayoutInflater inflater;
    public OrderListAdapter(List<OrderInfo> list,Context context){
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
        // A null convertView means a fresh row must be inflated and its views cached in a
        // ViewHolder tag; otherwise the cached holder is read back.
        if (convertView == null){
            convertView =inflater.inflate(R.layout.my_order_list_item,null);
            holder = new ViewHolder();
            holder.addressText = (TextView) convertView.findViewById(R.id.address_text);
            holder.orderNumText = (TextView) convertView.findViewById(R.id.order_num_text);
            holder.orderTitleText = (TextView) convertView.findViewById(R.id.order_title_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.create_time_text);
            holder.payText = (TextView) convertView.findViewById(R.id.pay_text);
            holder.payStatusText = (TextView) convertView.findViewById(R.id.pay_status_text);
            holder.goodsReciptText = (TextView) convertView.findViewById(R.id.goods_receipt_text);
            holder.expressNameText = (TextView) convertView.findViewById(R.id.express_name);
            holder.expressNumText = (TextView) convertView.findViewById(R.id.express_num);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.addressText.setText(list.get(position).getAddress());
        holder.orderNumText.setText(list.get(position).getOrder_number());
        holder.orderTitleText.setText(list.get(position).getTitle());
        // create_time is parsed to a long and multiplied by 1000 before DateUtil.getDayOfYear
        // formats it, for example 1600000000 becomes 1600000000000.
        holder.timeText.setText(DateUtil.getDayOfYear(StringUtil.parseLongStr(list.get(position).getCreate_time())*1000));
        // The price is appended to the currency text by string concatenation, so a price of 25
        // shows as 25元.
        holder.payText.setText(list.get(position).getPrice()+"元");
        holder.expressNameText.setText("快递:"+list.get(position).getExpress_name());
        holder.expressNumText.setText("快递单号:"+list.get(position).getExpress_number());
        // Pay status "0" shows unpaid, "1" paid and "2" cancelled; only these codes set the label.
        if ("0".equals(list.get(position).getPay_status())){
            holder.payStatusText.setText("未付款");
        }else if ("1".equals(list.get(position).getPay_status())){
            holder.payStatusText.setText("已付款");
        }else if ("2".equals(list.get(position).getPay_status())){
            holder.payStatusText.setText("取消订单");
        }
        // Status "0" shows not shipped and "1" shipped; only these two codes set the label.
        if ("0".equals(list.get(position).getStatus())){
            holder.goodsReciptText.setText("未发货");
        }else if ("1".equals(list.get(position).getStatus())){
            holder.goodsReciptText.setText("已发货");
        }
        return convertView;
    }
    class ViewHolder{
        TextView addressText;
        TextView orderNumText;
        TextView orderTitleText;
        TextView timeText;
        TextView payText;
        TextView payStatusText;
        TextView goodsReciptText;
        TextView expressNameText;
        TextView expressNumText;
    }
}
