/*
 * Pull-up refresh handler for the spectator page. It sets the page's loading flag so the data
 * callback accepts the result, then calls the engine's loadAllRoomList.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnFooterRefreshListener;

class SpectatorFooterRefreshListener implements OnFooterRefreshListener {
	final SpectatorPage	page;

	SpectatorFooterRefreshListener(SpectatorPage spectatorPage) {
		page = spectatorPage;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView refreshView) {
		page.isLoadingDate = true;
		page.chatListEngine.loadAllRoomList();
	}
}
