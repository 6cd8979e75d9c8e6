/*
 * Share-choice adapter that builds all of its views once, in the constructor. For each ShareItem
 * it makes a vertical layout with the icon scaled to the dialog's iconSize and a centred black
 * name, and binds a click handler keyed by the item's id. Items whose icon fails to load are left
 * out, so the adapter's positions can drift from the source list's indexes, and clicks rely on the
 * id instead. getView ignores recycling and returns the prebuilt view for each position.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilix.android.ads.util.ShareItem;
import com.ixrilix.android.share.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

class ShareImageAdapter extends BaseAdapter {
    /**
     * Holds the prebuilt View objects, and stays empty when the constructor gets a null list.
     */
    List items = null;
    final AdDialog dialog;
    
    public ShareImageAdapter(AdDialog adDialog, Context context, List list) {
        super();
        this.dialog = adDialog;
        items = new ArrayList();
        if (list != null) {
            loadImages(list);
        }
    }
    
    private void bindClick(View view, int id) {
        view.setOnClickListener(new ShareItemClickListener(this, id));
    }

    /**
     * Example: with three items where the second icon fails to load, getCount is 2 and position 1
     * shows the third item.
     */
    private void loadImages(List list) {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout lLayout = new LinearLayout(this.dialog.context);
            lLayout.setOrientation(LinearLayout.VERTICAL);
            lLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(this.dialog.context);
            Bitmap bitmap = ImageUtil.loadBitmap(this.dialog.context, ((ShareItem) list.get(i)).getIcon(),
                    this.dialog.iconSize, this.dialog.iconSize);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                TextView textView = new TextView(this.dialog.context);
                textView.setGravity(Gravity.CENTER);
                int id = ((ShareItem) list.get(i)).getId();
                textView.setText(((ShareItem) list.get(i)).getName());
                textView.setTextColor(Color.BLACK);
                lLayout.addView(imageView);
                lLayout.addView(textView);
                bindClick(lLayout, id);
                items.add(lLayout);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always returns the prebuilt view for the position, so any convertView that differs is
     * swapped for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != items.get(position)) {
            convertView = (View) items.get(position);
        }
        return convertView;
    }
}
