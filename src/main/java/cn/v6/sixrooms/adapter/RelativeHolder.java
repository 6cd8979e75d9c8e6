/*
 * Holds a row's container layout and icon image, with no behavior.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 标签类
 * 
 *
 */
class RelativeHolder {
	RelativeLayout container;
	ImageView icon;
}
