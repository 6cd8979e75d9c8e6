/*
 * Handles a grid tap by its position, so positions must match the order of MorePage's items;
 * positions past 5 do nothing. The page's context must be the RoomActivity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;

/**
 * 更多页各项, 按MorePage.initItems的顺序: 个人资料(主播), 粉丝榜, 点歌, 开通守护, 商城, 充值
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final MorePage page;

	MoreItemClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RoomActivity activity = (RoomActivity) page.context;
		switch (position) {
		case 0:
			// The current room id is passed as "rid" so the profile page opens for this room.
			activity.startActivity(new Intent(activity, PersonalActivity.class).putExtra("rid", activity.getCurrentRid()));
			break;
		case 1:
			// The fans page is created and added to the activity's container only once. Later taps
			// reuse it and just refresh its data, and in both cases it is then made visible.
			if (activity.mFansPage == null) {
				activity.mFansPage = new FansPage(activity, activity.getCurrentRid());
				activity.fansPage.addView(activity.mFansPage);
			} else {
				activity.mFansPage.updateNowFans();
			}
			activity.mFansPage.ll_fans_page.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.showMuiscList();
			break;
		case 3:
			activity.showOpenGuardPage();
			break;
		case 4:
			activity.startActivity(new Intent(activity, ShopActivity.class));
			break;
		case 5:
			activity.startActivity(new Intent(activity, RechargeActivity.class));
			break;
		default:
			break;
		}
	}
}
