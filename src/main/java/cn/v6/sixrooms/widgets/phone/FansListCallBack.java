/*
 * Receives fan ranking results for a FansPage and fills the page's list with them; errors are
 * shown as toasts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.Toast;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.engine.FansListEngine;

import java.util.List;

/**
 * 粉丝榜的数据: 排行取本场 (curSort)
 */
class FansListCallBack implements FansListEngine.CallBack {
	final FansPage page;

	FansListCallBack(FansPage page) {
		this.page = page;
	}

	@Override
	public void fansList(List<FansBean> list) {
		// Clearing and refilling keeps the same list object the adapter holds, so
		// notifyDataSetChanged shows the new ranking.
		page.fans.clear();
		page.fans.addAll(list);
		page.adapter.notifyDataSetChanged();
	}

	@Override
	public void fansList(List<FansBean> threeSort, List<FansBean> supperSort, List<FansBean> curSort) {
		fansList(curSort);
	}

	@Override
	public void error(int errorCode) {
		Toast.makeText(page.getContext(), "粉丝榜读取失败 (" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		Toast.makeText(page.getContext(), content, Toast.LENGTH_SHORT).show();
	}
}
