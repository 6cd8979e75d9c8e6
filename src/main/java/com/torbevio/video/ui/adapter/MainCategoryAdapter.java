/*
 * Lays out home categories in a grid, each row showing a category cover and name. The constructor
 * or setList supplies the list, and getCount treats null as empty. getView reuses rows through a
 * ViewHolder tag, then binds the category at that position and sizes its cover. The cover's width
 * is half of the screen width less 30 pixels, and its height comes from the main_item_height100dp
 * dimension resource.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.HomeCategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类中适配器
 *
 */
public class MainCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeCategoryInfo> categoryList = new ArrayList<HomeCategoryInfo>();
    /**
     * Holder of the row being bound in the current getView call; replaced on every call.
     */
    private ViewHolder mHolder;

    public MainCategoryAdapter(Context context, List<HomeCategoryInfo> list) {
        this.mContext = context;
        this.categoryList = list;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must follow for the grid to redraw with the
     * new categories.
     */
    public void setList(List<HomeCategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.main_category_item, null);
            mHolder = new ViewHolder();

            mHolder.videoLogoView = (ImageView) convertView
                    .findViewById(R.id.iv_video_logo_view);
            mHolder.titleView = (TextView) convertView
                    .findViewById(R.id.titleView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final HomeCategoryInfo detail = categoryList.get(position);
        ImageLoaderHelper.displayVideoImage(detail.getCover_url(), mHolder.videoLogoView,
                4, 0);
        mHolder.titleView.setText(detail.getName() + "");

        // For a 1440-pixel screen the width is (1440 - 30) / 2 = 705 pixels; titleView gets the
        // same width so the name lines up under the cover.
        int widthForImage = (YtvideoApplication.getInstance().screenWidth - 30) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthForImage,
                mContext.getResources().getDimensionPixelSize(R.dimen.main_item_height100dp));
        mHolder.videoLogoView.setLayoutParams(params);
        mHolder.titleView.setWidth(widthForImage);

        return convertView;
    }

    public final class ViewHolder {
        public ImageView videoLogoView;
        public TextView titleView;
    }

    @Override
    public int getCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
