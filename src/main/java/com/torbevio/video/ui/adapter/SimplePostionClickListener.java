package com.torbevio.video.ui.adapter;

import android.view.View;

/**
 * 一个带 Postion 的事件
 */
public abstract class SimplePostionClickListener implements View.OnClickListener {

    /**
     * 设置监听时向 view 的 Tag 传值 position
     *
     * @param v        监听的 View
     * @param position 存入 Tag 的位置
     */
    public static void setPosition(View v, int position) {
        v.setTag(position);
    }


    @Override
    public void onClick(View v) {
        // The tag must be an Integer set by setPosition. A missing tag fails on unboxing, and a
        // tag of another type fails on the cast.
        Integer position = (Integer) v.getTag();
        onClick(v, position);
    }

    public abstract void onClick(View v, int position);

}
