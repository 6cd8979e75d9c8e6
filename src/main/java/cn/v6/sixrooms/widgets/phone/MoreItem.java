/*
 * Holds one grid entry's label and icon, plus the page it belongs to.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.Drawable;

/**
 * 更多页的一项: 名称与图标
 */
class MoreItem {
	final MorePage page;
	final String name;
	final Drawable icon;

	MoreItem(MorePage page, String name, Drawable icon) {
		this.page = page;
		this.name = name;
		this.icon = icon;
	}
}
