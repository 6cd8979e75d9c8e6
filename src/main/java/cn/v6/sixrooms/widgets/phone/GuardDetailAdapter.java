/*
 * Lists the price tiers of the guard at page.selectedPropIndex, one row per tier showing days and
 * price. The page calls notifyDataSetChanged after guard info loads or after the gold/silver
 * choice changes.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardPropDetailBean;

import java.util.List;

/**
 * 选中守护的各档: 天数与价格
 */
class GuardDetailAdapter extends BaseAdapter {
	final OpenGuardPage page;

	GuardDetailAdapter(OpenGuardPage page) {
		this.page = page;
	}

	private List<GuardPropDetailBean> details() {
		// Gives null until guardPropList has an entry at the selected index, for example before
		// guard info arrives, or when only one guard came back and index 1 is chosen.
		return page.guardPropList.size() > page.selectedPropIndex
				? page.guardPropList.get(page.selectedPropIndex).getDetails() : null;
	}

	@Override
	public int getCount() {
		// A null detail list counts as zero rows, so the list asks for no rows while the details
		// are missing.
		return details() == null ? 0 : details().size();
	}

	@Override
	public GuardPropDetailBean getItem(int position) {
		return details().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpenGuardViewHolder holder;
		// A recycled row already carries its OpenGuardViewHolder as its tag, so findViewById runs
		// only for newly inflated rows.
		if (convertView == null) {
			convertView = View.inflate(page.context, R.layout.phone_room_open_guard_item, null);
			holder = new OpenGuardViewHolder(page);
			holder.titleText = (android.widget.TextView) convertView.findViewById(R.id.tv_guard_title);
			holder.contentText = (android.widget.TextView) convertView.findViewById(R.id.tv_guard_content);
			convertView.setTag(holder);
		} else {
			holder = (OpenGuardViewHolder) convertView.getTag();
		}
		GuardPropDetailBean detail = getItem(position);
		holder.titleText.setText(detail.getDays() + "天");
		holder.contentText.setText(detail.getPrice() + "六币");
		return convertView;
	}
}
