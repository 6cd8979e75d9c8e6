/*
 * Adapter over the given list, held by reference, that shows each entry's content text in an
 * inflated row.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PaySelectBean;

import java.util.List;

/**
 * 充值方式与金额的选择列表, 每行显示 content
 */
public class PaySelectAdapter extends BaseAdapter {

	private final Context context;
	private final List<PaySelectBean> list;

	public PaySelectAdapter(Context context, List<PaySelectBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only for new rows; recycled rows are rebound below.
			convertView = View.inflate(context, R.layout.phone_pay_select_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_pay_content)).setText(list.get(position).getContent());
		return convertView;
	}
}
