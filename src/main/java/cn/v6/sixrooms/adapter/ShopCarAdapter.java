/*
 * Flattens the car bean's four lists into one list with a matching section index per row, so rows
 * and sticky headers share positions. Each row shows the car's image, name and first price, and
 * gets a buy listener. Sections map to names in the shop_car_sections array.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemCarBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 座驾商品: 按 h、p、s、z 四段分组 (段名为组头), 每行一个座驾与它的价格, 点击购买
 */
public class ShopCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private final ShopActivity activity;
	private final List<ShopItemCarBean.Item> items = new ArrayList<ShopItemCarBean.Item>();
	/**
	 * Parallel to items: sections.get(i) is the section of items.get(i).
	 */
	private final List<Integer> sections = new ArrayList<Integer>();

	public ShopCarAdapter(ShopItemCarBean carBean, ShopActivity activity) {
		this.activity = activity;
		// The call order fixes both row order and section index: h=0, p=1, s=2, z=3.
		add(carBean.getH(), 0);
		add(carBean.getP(), 1);
		add(carBean.getS(), 2);
		add(carBean.getZ(), 3);
	}

	private void add(List<ShopItemCarBean.Item> list, int section) {
		// A null list adds nothing; for example, h with 2 items, p null and s with 1 item gives
		// sections [0, 0, 2].
		if (list != null) {
			for (ShopItemCarBean.Item item : list) {
				items.add(item);
				sections.add(section);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.phone_shop_car_item, null);
		}
		ShopItemCarBean.Item item = items.get(position);
		// Only the first price entry is shown and bought, so each item needs at least one.
		ShopItemCarBean.Item.ItemDetails price = item.getList().get(0);
		((ImageView) convertView.findViewById(R.id.iv_car)).setImageResource(item.getCar().getCar());
		((TextView) convertView.findViewById(R.id.tv_car_name)).setText(item.getCar().getCarName());
		((TextView) convertView.findViewById(R.id.tv_car_price)).setText(price.getC() + "六币/" + price.getD() + "天");
		convertView.findViewById(R.id.but_car_buy).setOnClickListener(
				new CarBuyClickListener(activity, item.getCar().getCarName(), price));
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header = (TextView) convertView;
		if (header == null) {
			header = (TextView) View.inflate(activity, R.layout.phone_shop_car_header, null);
		}
		// The section index picks from the array, which must hold at least four names.
		header.setText(activity.getResources().getStringArray(R.array.shop_car_sections)[sections.get(position)]);
		return header;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows of one section are adjacent, so each section gets one header.
		return sections.get(position);
	}
}
