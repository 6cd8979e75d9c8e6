/*
 * Holds a row's container, badge and avatar images, and name, subtitle and time texts.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RoomItemHolder {
	public TextView nameText;
	ImageView badge;
	ImageView avatar;
	TextView subtitle;
	TextView timeText;
	RelativeLayout container;
}
