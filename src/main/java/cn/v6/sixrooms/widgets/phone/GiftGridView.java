/*
 * A GridView that ignores the height limit from its parent and measures against a huge AT_MOST
 * bound, so the grid sizes itself to the full height of all its rows.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GiftGridView extends GridView {

	public GiftGridView(Context context) {
		super(context);
	}

	public GiftGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The shift by two keeps the size within the 30 bits a MeasureSpec has for its size, since the
	 * top two bits hold the mode.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，展开显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
