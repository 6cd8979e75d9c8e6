/*
 * Builds the room's "more" panel from a fixed list of six labelled, icon-bearing MoreItem entries
 * shown in a grid. The Context constructor inflates the layout, fills items, then gives the page
 * to a MoreAdapter and a MoreItemClickListener. Items must be filled before initViews creates the
 * adapter. setFansPageVisible shows or hides the page's root container.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;

import java.util.ArrayList;

/**
 * 房间的功能更多页
 */
public class MorePage extends RelativeLayout {

	private RelativeLayout pageLayout;
	private GridView itemsGrid;
	ArrayList<MoreItem> items;

	Context context;

	/**
	 * Only calls super: nothing is inflated, items and context stay null, and itemsGrid is not set
	 * up.
	 */
	public MorePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MorePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MorePage(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_more_page,
				this, true);
		initItems();
		initViews();
		bindListeners();
	}

	private void initItems() {
		items = new ArrayList<MoreItem>();
		// Each MoreItem gets the page, a label and a drawable from the page's resources.
		MoreItem info = new MoreItem(this, "个人资料", getResources().getDrawable(
				R.drawable.rooms_third_room_info));
		items.add(info);
		MoreItem fans = new MoreItem(this, "粉丝榜", getResources().getDrawable(
				R.drawable.rooms_third_room_fans));
		items.add(fans);
		MoreItem remoteSong = new MoreItem(this, "点歌",
				getResources().getDrawable(
						R.drawable.rooms_third_room_remote_song));
		items.add(remoteSong);
		MoreItem openGuard = new MoreItem(this, "开通守护",
				getResources().getDrawable(
						R.drawable.rooms_third_room_openguard));
		items.add(openGuard);
		MoreItem toshop = new MoreItem(this, "商城", getResources().getDrawable(
				R.drawable.rooms_third_room_toshop));
		items.add(toshop);
		MoreItem recharge = new MoreItem(this, "充值", getResources()
				.getDrawable(R.drawable.rooms_third_room_recharge));
		items.add(recharge);

	}

	private void initViews() {
		pageLayout = (RelativeLayout) findViewById(R.id.rl_page);
		itemsGrid = (GridView) findViewById(R.id.gv_items);
		// The adapter receives the page itself rather than the list, and items is already filled
		// at this point.
		itemsGrid.setAdapter(new MoreAdapter(this));
	}

	private void bindListeners() {
		itemsGrid.setOnItemClickListener(new MoreItemClickListener(this));
	}

	/**
	 * Sets the visibility of the rl_page container; pass View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setFansPageVisible(int visibility) {
		this.pageLayout.setVisibility(visibility);
	}
}
