/*
 * Feeds a two-level pick list of ComplexData groups and their SimpleData children to an
 * ExpandableListView, where both a group and a child can be ticked. The hosting Context must be a
 * SelectWorkTypeActivity. Click handlers cast it and call selectItem with the new state and the
 * item's parent id, id and name. A new selection is allowed only while the static
 * SelectWorkTypeActivity.count is below 5. Selection state lives in the model objects. Each click
 * flips it and calls notifyDataSetChanged, so group and child rows repaint their tick icons.
 */
package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.client.SelectWorkTypeActivity;
import com.obtero.hulienet.model.ComplexData;
import com.obtero.hulienet.model.SimpleData;

import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter {
	private List<ComplexData> list;
	private LayoutInflater inflater;
	/**
	 * Must be a SelectWorkTypeActivity, because both click handlers cast it to call selectItem.
	 */
	private Context context;
	
	public ExpandListViewAdapter(Context context,List<ComplexData> list){
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context =context;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Child rows fill only icon and tvName in the shared holder; selectIv and selectView stay
		// null for them.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.simple_select_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_is_select);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tvName.setText(list.get(groupPosition).getChildList().get(childPosition).getName());
		// The tick icon comes from the child's model flag, so it stays correct when rows are
		// recycled.
		if(list.get(groupPosition).getChildList().get(childPosition).isSelect()){
			holder.icon.setImageResource(R.drawable.icon_select);
		}else{
			holder.icon.setImageResource(R.drawable.icon_unselect);
		}
		// A new listener is attached on each bind, so the whole row acts on the group and child
		// positions it now shows.
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SimpleData data = list.get(groupPosition).getChildList().get(childPosition);
				// Deselecting is always allowed, but selecting needs count below 5. With count at
				// 4 one more item can be ticked; at 5 the toast shows and the flag stays false.
				// selectItem is called before the model flag is changed.
				if(data.isSelect()){
					((SelectWorkTypeActivity)context).selectItem(false,data.getParentId(), data.getId(), data.getName());
					data.setSelect(false);
				}else if(SelectWorkTypeActivity.count < 5){
					// at most 5 selections in total
					((SelectWorkTypeActivity)context).selectItem(true,data.getParentId(), data.getId(), data.getName());
					data.setSelect(true);
				}else{
					Toast.makeText(context, "最多只可选择5个", Toast.LENGTH_SHORT).show();
				}
				ExpandListViewAdapter.this.notifyDataSetChanged();
				
			}
			
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getChildList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.select_work_type_group, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_expand);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.selectIv = (ImageView) convertView.findViewById(R.id.is_select_iv);
			holder.selectView = convertView.findViewById(R.id.select_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tvName.setText(list.get(groupPosition).getName());
		// The arrow follows the isExpanded value passed in by the list, so collapsing a group
		// flips it on the next bind.
		if(isExpanded){
			holder.icon.setImageResource(R.drawable.arrow_up);
		}else{
			holder.icon.setImageResource(R.drawable.arrow_down);
		}
		if(list.get(groupPosition).isSelect()){
			holder.selectIv.setImageResource(R.drawable.icon_select);
		}else{
			holder.selectIv.setImageResource(R.drawable.icon_unselect);
		}
		
		// For groups, only the select_view area toggles selection; the rest of the row gets no
		// listener here and is left to the list's expand and collapse handling.
		holder.selectView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ComplexData data = list.get(groupPosition);
				// Groups use the same rule and the same SelectWorkTypeActivity.count as children.
				// Group and child picks are therefore checked against one shared limit.
				if(data.isSelect()){
					((SelectWorkTypeActivity)context).selectItem(false,data.getParentId(), data.getId(), data.getName());
					data.setSelect(false);
				}else if(SelectWorkTypeActivity.count < 5){
					((SelectWorkTypeActivity)context).selectItem(true,data.getParentId(), data.getId(), data.getName());
					data.setSelect(true);
				}else{
					Toast.makeText(context, "最多只可选择5个", Toast.LENGTH_SHORT).show();
				}
				ExpandListViewAdapter.this.notifyDataSetChanged();

			}
			
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shared by group and child rows. Group rows fill all four fields, child rows only tvName and
	 * icon.
	 */
	class ViewHolder{
		TextView tvName;
		ImageView icon;
		ImageView selectIv;
		View selectView;
	}

}
