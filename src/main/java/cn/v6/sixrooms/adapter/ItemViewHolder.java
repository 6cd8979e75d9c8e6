/*
 * Holds a row's container layout, icon image, and title and subtitle texts for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标签类
 */
class ItemViewHolder {
	RelativeLayout container;
	ImageView icon;
	TextView title;
	TextView subtitle;
}
