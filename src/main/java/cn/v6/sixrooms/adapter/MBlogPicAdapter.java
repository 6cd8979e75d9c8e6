/*
 * Feeds a grid of square thumbnails, one per picture, loaded from each picture's source path by
 * the shared image loader.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.NetPic;

import java.util.ArrayList;

/**
 * 配图缩略图网格
 */
public class MBlogPicAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<NetPic> picList;
	private final String rid;

	public MBlogPicAdapter(Context context, ArrayList<NetPic> picList, String rid) {
		this.context = context;
		this.picList = picList;
		this.rid = rid;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; size and scale are set only when a new ImageView is
		// made.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The side is a third of the screen width in pixels, truncated: 1080 gives 360 and
			// 1000 gives 333.
			int size = context.getResources().getDisplayMetrics().widthPixels / 3;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		// Called on every bind, so a recycled view is pointed at the new picture.
		GlobleValue.mImageLoader.displayImage(picList.get(position).getSourcepath(), imageView, GlobleValue.mOptions);
		return imageView;
	}
}
