/*
 * GridView that, given a wrap_content height, measures tall enough to lay out every row instead of
 * a scrollable window.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ShopVipGridView extends GridView {

    public ShopVipGridView(Context context) {
        super(context);
    }

    public ShopVipGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopVipGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With WRAP_CONTENT height, measures AT_MOST with Integer.MAX_VALUE >> 2, a large size that
     * fits MeasureSpec's size bits; other heights keep the parent's spec. Layout params must be
     * set before measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /*
         * 当我们重写这个方法时我们只需要在调用一下父类 onMeasure 方法，然后传根据我们的需要，传不同的
         * heightMeasureSpec值进去
         */

        int height = ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
        : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, height);
    }
}
