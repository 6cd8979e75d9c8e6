/*
 * A RelativeLayout for the room fan ranking. It inflates its layout and binds a FansListAdapter to
 * the fans list. It then asks FansListEngine for room rid's ranking at once. FansListCallBack
 * fills that same list when results arrive.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.FansListAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.engine.FansListEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间的粉丝榜: 本场粉丝排行, 聊天服务器报来新的粉丝时间时重新读取
 */
public class FansPage extends RelativeLayout {
	public LinearLayout ll_fans_page;
	TextView fansTimeView;
	final List<FansBean> fans = new ArrayList<FansBean>();
	FansListAdapter adapter;
	private FansListEngine engine;
	private String rid;

	public FansPage(Context context, String rid) {
		super(context);
		this.rid = rid;
		LayoutInflater.from(context).inflate(R.layout.phone_room_fans_page, this, true);
		ll_fans_page = (LinearLayout) findViewById(R.id.ll_fans_page);
		fansTimeView = (TextView) findViewById(R.id.tv_fans_time);
		adapter = new FansListAdapter(context, fans);
		((ListView) findViewById(R.id.lv_fans)).setAdapter(adapter);
		// The adapter must exist before this first request, because the callback notifies it when
		// data arrives.
		engine = new FansListEngine(new FansListCallBack(this));
		updateNowFans();
	}

	/**
	 * 重新读取粉丝排行
	 */
	public void updateNowFans() {
		engine.getSortFansList(rid);
	}

	/**
	 * Only sets the text; the ranking is reloaded separately through updateNowFans.
	 */
	public void updateFansTime(String fansTime) {
		fansTimeView.setText(fansTime);
	}
}
