/*
 * Expandable list of viewers: each group row shows a viewer's name and room id, and its single
 * child is a 4-column grid of actions for that viewer. View holders cache the row views. The
 * grid's click listener is rebuilt on each bind with the group position, so the action reaches the
 * right viewer.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.List;

/**
 * 贵宾席的观众列表: 每人一行 (昵称, 房间号), 点开后下面是对此人的操作 (ViewerChildAdapter)
 */
public class ViewerAdapter extends BaseExpandableListAdapter {
	final Context context;
	final List<UserInfoBean> viewerList;

	public ViewerAdapter(Context context, List<UserInfoBean> viewerList) {
		this.context = context;
		this.viewerList = viewerList;
	}

	@Override
	public int getGroupCount() {
		return viewerList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every viewer has exactly one child, the action grid.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return viewerList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child stands for the same viewer as its group.
		return viewerList.get(groupPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		ItemViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.phone_room_viewer_item, null);
			holder = new ItemViewHolder();
			holder.title = (TextView) view.findViewById(R.id.tv_viewer_name);
			holder.subtitle = (TextView) view.findViewById(R.id.tv_viewer_rid);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		UserInfoBean viewer = viewerList.get(groupPosition);
		holder.title.setText(viewer.getUname());
		// Shown in parentheses; for example, urid 12345 gives "(12345)".
		holder.subtitle.setText("(" + viewer.getUrid() + ")");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		GridHolder holder;
		if (view == null) {
			holder = new GridHolder();
			holder.grid = new GridView(context);
			holder.grid.setNumColumns(4);
			// The grid and its adapter are made once per new view and kept when the view is
			// recycled.
			holder.grid.setAdapter(new ViewerChildAdapter(context));
			view = holder.grid;
			view.setTag(holder);
		} else {
			holder = (GridHolder) view.getTag();
		}
		// Reset on every bind because a recycled grid may have belonged to another group.
		holder.grid.setOnItemClickListener(new ViewerItemClickListener(this, groupPosition));
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
