package com.obtero.hulienet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.model.ComplexData;
import com.obtero.hulienet.model.WorkTypeData;

import java.util.List;

/**
 * Three-level job type picker. Each WorkTypeData is a group here; its one child is a nested
 * ExpandableListView whose ExpandListViewAdapter shows the sub types (getSonList) and their
 * children, and does the picking through SelectWorkTypeActivity.selectItem. The context must
 * therefore be a SelectWorkTypeActivity.
 */
public class SelctWorkTypeAdapter extends BaseExpandableListAdapter {
	private List<WorkTypeData> list;
	private LayoutInflater inflater;
	private Context context;

	public SelctWorkTypeAdapter(Context context, List<WorkTypeData> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getSonList();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_group_item, null);
			tvName = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(list.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SonListView sonListView;
		if (convertView == null) {
			sonListView = new SonListView(context);
			// The sub type rows draw their own arrow.
			sonListView.setGroupIndicator(null);
		} else {
			sonListView = (SonListView) convertView;
		}
		// A new adapter only when the row shows another group, so open sub types stay open.
		List<ComplexData> sonList = list.get(groupPosition).getSonList();
		if (sonListView.getTag() != sonList) {
			sonListView.setTag(sonList);
			sonListView.setAdapter(new ExpandListViewAdapter(context, sonList));
		}
		return sonListView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * A list inside a list row: it takes the full height of its rows, so the outer list scrolls
	 * and the inner one never needs to.
	 */
	static class SonListView extends ExpandableListView {

		SonListView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
