/*
 * Holds three image views and three text views of one item row.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * item标签类
 */
class GiftItemHolder {
	ImageView image, icon, arrow;
	TextView title, price, count;
}
