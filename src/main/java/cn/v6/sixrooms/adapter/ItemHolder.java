/*
 * Holds a row's title and price texts and its arrow and icon images.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标签类
 * 
 *
 */
class ItemHolder {
	TextView title;
	TextView price;
	ImageView arrow;
	ImageView icon;
}
