/*
 * Shows local video thumbnails with their display names. The row count comes from thumbnails
 * handed in through addPhoto, not from the size of the video list. getView reads the bitmap from
 * photos and the name from list at the same position, so the two must stay index-aligned. Each
 * row's image is sized to half of the screen width less 30 pixels.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.LoadedImage;
import com.torbevio.video.model.LocalVideo;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoAdapter extends BaseAdapter {
    private List<LocalVideo> list;
    private Context context;

    /**
     * Thumbnails in the order they were added; each addition grows getCount by one.
     */
    private ArrayList<LoadedImage> photos = new ArrayList<>();// 缓存

    public LocalVideoAdapter(List<LocalVideo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends without notifying the view; the caller must call notifyDataSetChanged for the new
     * row to appear.
     */
    public void addPhoto(LoadedImage loadedImage) {
        photos.add(loadedImage);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_video_item,
                    null);

            holder = new ViewHolder();
            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.video_image);
            holder.videoName = (TextView) convertView.findViewById(R.id.video_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a 1080-pixel screen this gives (1080 - 30) / 2 = 525 pixels of width; the height
        // comes from a dimension resource.
        int widthForImage = (YtvideoApplication.getInstance().screenWidth - 30)/2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthForImage,
                context.getResources().getDimensionPixelSize(R.dimen.main_item_height80dp));
        holder.thumbnailImage.setLayoutParams(params);
        holder.videoName.setWidth(widthForImage);

        Bitmap bitmap = photos.get(position).getBitmap();
        if (null == bitmap) {
            bitmap = photos.get(position).getBitmap();
        }
        holder.thumbnailImage.setImageBitmap(bitmap);
        holder.videoName.setText(list.get(position).getDisplayName() + "");

        return convertView;
    }

    class ViewHolder {
        ImageView thumbnailImage;
        TextView videoName;
    }

}
