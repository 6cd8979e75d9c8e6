/*
 * Shows the user's props under sticky headers grouped by typeTag. Rows with typeTag 2 get a state
 * label that toggles the prop through PropActionEngine. The result goes to the callback passed to
 * the constructor, and setDataChanged is how a new list is shown.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropActionEngine;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 我的道具: 按类型 (tag) 分组; 座驾一行带开关, 点击开启或停用
 */
public class PropListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private final Context context;
	private final PropActionEngine actionEngine;
	/**
	 * Starts empty, so the list is blank until setDataChanged is called.
	 */
	private List<PropBean> list = new ArrayList<PropBean>();

	public PropListAdapter(Context context, PropActionEngine.CallBack actionCallBack) {
		this.context = context;
		this.actionEngine = new PropActionEngine(actionCallBack);
	}

	public void setDataChanged(List<PropBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.phone_myprop_item, null);
		}
		PropBean prop = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_prop)).setImageResource(prop.getPropImgId());
		TextView ridView = (TextView) convertView.findViewById(R.id.tv_prop_rid);
		// A null rid shows as empty text.
		ridView.setText(prop.getRid() == null ? "" : prop.getRid());
		TextView stateView = (TextView) convertView.findViewById(R.id.tv_prop_state);
		if (prop.getTypeTag() == 2) {
			// Only "1" counts as on; any other state, including null, shows off.
			boolean on = "1".equals(prop.getState());
			stateView.setText(on ? R.string.prop_state_on : R.string.prop_state_off);
			// Clicking asks for the opposite state: an on prop sends open=false.
			stateView.setOnClickListener(new PropSwitchClickListener(actionEngine, context, prop.getPropid(), !on));
			stateView.setVisibility(View.VISIBLE);
		} else {
			// Hidden for other types, since recycled rows may carry the label from a type-2 row.
			stateView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header = (TextView) convertView;
		if (header == null) {
			header = (TextView) View.inflate(context, R.layout.phone_shop_car_header, null);
		}
		header.setText(list.get(position).getTag());
		return header;
	}

	@Override
	public long getHeaderId(int position) {
		// Headers group adjacent rows with equal typeTag, so the list should be ordered by type
		// for each type to appear once.
		return list.get(position).getTypeTag();
	}
}
