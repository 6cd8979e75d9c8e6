/*
 * Lists the purchasable periods of one VIP type, drawing each row as a price and a month count
 * tinted by that type. The type string is fixed at construction and picks the same background and
 * colors for every row. getCount and getItem read the shared item list directly, so the list must
 * not be null.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;

import java.util.List;

public class ShopVipAdapter extends BaseAdapter {
	/**
	 * item对象集合
	 */
	List<ShopItemBean.Item.ItemDetails> items;
	/**
	 * 当前类型
	 */
	String vipType;

	private Context context;
	
	public ShopVipAdapter(List<ShopItemBean.Item.ItemDetails> items, String vipType, Context context){
		this.items = items;
		this.vipType = vipType;
		this.context = context;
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

		// A new row is inflated on every call and convertView is not used, so no holder caching
		// happens in this adapter.
		View view = View.inflate(context, R.layout.phone_fragment_shop_item, null);
		TextView price=(TextView)view.findViewById(R.id.price);
		TextView period=(TextView)view.findViewById(R.id.period);
		// Types other than pvip, gvip and gcard keep the layout's default background and text
		// colors.
		if("pvip".equals(vipType)){
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_purple_button_bg);
			price.setTextColor(context.getResources().getColor(R.color.shop_purple));
			period.setTextColor(context.getResources().getColor(R.color.shop_purple));
		}else if("gvip".equals(vipType)){
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_yellow_button_bg);
			price.setTextColor(context.getResources().getColor(R.color.shop_golden));
			period.setTextColor(context.getResources().getColor(R.color.shop_golden));
		}else if("gcard".equals(vipType)){
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_green_button_bg);
			price.setTextColor(context.getResources().getColor(R.color.shop_green));
			period.setTextColor(context.getResources().getColor(R.color.shop_green));
		}
		ShopItemBean.Item.ItemDetails item = items.get(position);
		price.setText(item.getC()+"六币");
		// Integer division by 30: a d of "90" gives 3, "45" gives 1 and anything below 30 gives 0;
		// a non-numeric or null value throws NumberFormatException.
		int week = Integer.parseInt(item.getD())/30;
		period.setText(week+"个月");
		
		return view;
	}
	

}
