/*
 * List adapter for the exchange screen, with one row per offer map. Each row shows an icon chosen
 * by position and two formatted amounts read from the map keys "c" and "w". It also gets a click
 * target on the "exchange" view that records the adapter and the row position. setList replaces
 * the backing list, and the caller must then refresh the list for the change to appear.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

// 金币钻兑换界面adapter
public class ExchangeBean6ToCoin6Adapter extends BaseAdapter {

	List<Map<String, String>> list;
	ExchangeBean6ToCoin6Activity activity;
	private DecimalFormat format;
	
	public ExchangeBean6ToCoin6Adapter(List<Map<String, String>> list,
			ExchangeBean6ToCoin6Activity activity) {
		super();
		this.list = list;
		this.activity = activity;
		// The pattern groups digits in threes, so 1234567 is shown as "1,234,567" (the separator
		// follows the default locale).
		this.format = new DecimalFormat("###,###");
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopItemHolder holder = null;
		// The holder is stored as the tag at the end of every bind, not only after inflation, so a
		// recycled view always carries a holder.
		if (convertView == null) {
			holder = new ShopItemHolder();
			convertView = View.inflate(activity, R.layout.phone_activity_exchange_bean6_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.get);
			holder.amount = (TextView) convertView.findViewById(R.id.pay);
			holder.unit = (TextView) convertView.findViewById(R.id.exchange);
		} else {
			holder = (ShopItemHolder) convertView.getTag();
		}

		int resourceByPosition = DrawableResourceUtils
				.getBean6ImageResourceByPosition(position);
		// -1 means there is no image for this position; the icon is then left as it was, which on
		// a recycled row is the previous row's image.
		if (resourceByPosition != -1) {
			holder.icon.setImageResource(resourceByPosition);
		}
		// The "c" and "w" values must be integer strings; a missing key or non-numeric text makes
		// parseInt throw.
		String youContext = String.format(activity.getString(R.string.exchange_item_howMuchYouWant),format.format(Integer.parseInt(list.get(position).get("c"))));
		holder.title.setText(youContext);
		String youPay = String.format(activity.getString(R.string.exchange_item_howMuchYouPay), format.format(Integer.parseInt(list.get(position).get("w"))));
		holder.amount.setText(youPay);

		// A new listener is attached on each bind, so a recycled view always reports its current
		// position.
		holder.unit.setOnClickListener(new ExchangeClickListener(ExchangeBean6ToCoin6Adapter.this,position));

		convertView.setTag(holder);

		return convertView;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

}
