/*
 * Sends one open-or-close request for a prop using the global user's id and the stored encpass;
 * the target state is fixed when the listener is created.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.engine.PropActionEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 开启或停用一个道具
 */
class PropSwitchClickListener implements View.OnClickListener {

	private final PropActionEngine engine;
	private final Context context;
	private final String propid;
	private final boolean open;

	PropSwitchClickListener(PropActionEngine engine, Context context, String propid, boolean open) {
		this.engine = engine;
		this.context = context;
		this.propid = propid;
		this.open = open;
	}

	@Override
	public void onClick(View v) {
		// Reads the global user at click time, so a user must be logged in.
		engine.propAction(GlobleValue.mUserBeans.getId(), SaveUserInfoUtils.getEncpass(context), propid, open);
	}
}
