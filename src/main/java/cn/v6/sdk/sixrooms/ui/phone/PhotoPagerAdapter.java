/*
 * Pager adapter over the activity's shared picture list. Each page is a new full-size ImageView
 * loaded from the picture's source path and removed again when the pager drops it. Its count
 * follows the list, so appending to the list needs notifyDataSetChanged, which MBlogPicCallback
 * calls.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 大图浏览: 每页一张配图
 */
class PhotoPagerAdapter extends PagerAdapter {

	final MBlogPicActivity activity;

	PhotoPagerAdapter(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.picList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		activity.imageLoader.displayImage(activity.picList.get(position).getSourcepath(), imageView, activity.displayOptions);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
