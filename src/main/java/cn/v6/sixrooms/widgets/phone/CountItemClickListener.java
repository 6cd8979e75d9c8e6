/*
 * On a count choice, writes the count followed by 个 into the page's count field and closes the
 * popup; for example, 10 shows as "10个".
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一个数量: 数量栏显示 "N个" (送礼时读取 "个" 之前的数字), 弹窗关闭
 */
class CountItemClickListener implements AdapterView.OnItemClickListener {
	final GiftPage page;

	CountItemClickListener(GiftPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CountItem item = (CountItem) parent.getItemAtPosition(position);
		page.giftCountView.setText(item.count + "个");
		page.countPopup.dismiss();
	}
}
