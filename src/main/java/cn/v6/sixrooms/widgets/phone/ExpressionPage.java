/*
 * A RelativeLayout that inflates the room expression layout into itself and exposes the inner
 * container, whose visibility setExpressionVisibility switches.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;

/**
 * 房间的表情页: 容纳表情键盘 (ExpressionKeyboard在rl_expression_page上建立)
 */
public class ExpressionPage extends RelativeLayout {
	public RelativeLayout rl_expression_page;

	public ExpressionPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_expression_page, this, true);
		rl_expression_page = (RelativeLayout) findViewById(R.id.rl_expression_page);
	}

	public void setExpressionVisibility(int visibility) {
		rl_expression_page.setVisibility(visibility);
	}
}
