/*
 * Pull-down refresh handler for the spectator page. It sets the page's loading flag first so the
 * data callback acts on the result, then reloads the user list through the page.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnHeaderRefreshListener;

class SpectatorHeaderRefreshListener implements OnHeaderRefreshListener {
	final SpectatorPage	page;

	SpectatorHeaderRefreshListener(SpectatorPage spectatorPage) {
		page = spectatorPage;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView refreshView) {
		page.isLoadingDate = true;
		page.loadUserList();
	}

}
