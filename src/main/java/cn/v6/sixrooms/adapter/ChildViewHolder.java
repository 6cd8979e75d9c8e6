/*
 * Caches the name text and picture views of one viewer_child_item row.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView适配器标签
 * 
 * 
 */
class ChildViewHolder {
	TextView name;
	ImageView picture;
}
