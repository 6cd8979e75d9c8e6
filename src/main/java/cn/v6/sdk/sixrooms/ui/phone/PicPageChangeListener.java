/*
 * Keeps the big-picture viewer's current picture and its "n/total" label in step with the
 * ViewPager; only page selection is handled, and scrolling events are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

/**
 * 翻看大图: 更新当前图片与 "当前/总数"
 */
class PicPageChangeListener implements ViewPager.OnPageChangeListener {

	final MBlogPicActivity activity;

	PicPageChangeListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPic = activity.picList.get(position);
		// Position is zero-based, so the label adds one: page 0 of 5 pictures shows "1/5".
		activity.currentTotalView.setText((position + 1) + "/" + activity.picList.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
