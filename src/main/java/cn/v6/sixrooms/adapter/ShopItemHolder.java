/*
 * Holds an item row's title, amount and unit texts and its icon image.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * item的标签类
 * 
 * 
 */
class ShopItemHolder {
	public TextView title, amount, unit;
	public ImageView icon;
}
