/*
 * One count choice: the number to send and the label shown in the list.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 礼物数量弹窗的一项: 数量与显示的文字
 */
class CountItem {
	final GiftPage page;
	final int count;
	final String label;

	CountItem(GiftPage page, int count, String label) {
		this.page = page;
		this.count = count;
		this.label = label;
	}
}
