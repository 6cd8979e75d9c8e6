/*
 * Receives user lists from the chat-list engine and refreshes the spectator page. Results and
 * errors are acted on only while the page's isLoadingDate flag is set, and every handled path
 * stops the pull-to-refresh header and footer. The page's listType picks the list to rebuild: 31
 * for admins, 32 for spectators, 30 for guards. The chosen list is cleared, refilled and copied
 * into currentList, then its title count is updated and the adapter notified.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine.CallBack;

import java.util.ArrayList;

class SpectatorDataCallback implements CallBack {
	final SpectatorPage	page;
	
    SpectatorDataCallback(SpectatorPage spectatorPage)
    {
      page = spectatorPage;
    }

    @Override
    public void error(int errorCode)
    {
      // Errors that arrive outside a load are ignored. Otherwise the refresh indicators stop and
      // the activity shows a toast for the code.
      if (page.isLoadingDate)
      {
    	  page.pullToRefresh.onHeaderRefreshComplete();
    	  page.pullToRefresh.onFooterRefreshComplete();
        ((RoomActivity)page.context).showErrorToastBase(errorCode);
      }
    }

    @Override
    public void resultInfo(WrapUserInfo wrapUserInfo)
    {
      if (page.isLoadingDate)
      {
        if (wrapUserInfo == null)
        {
        	// A null result ends the header and footer refresh.
        	page.pullToRefresh.onHeaderRefreshComplete();
        	page.pullToRefresh.onFooterRefreshComplete();
          return;
        }
        // Both lists are cleared before the null check, so a result with no admin list leaves them
        // empty.
        if (page.listType == 31)
        {
          page.currentList.clear();
          page.adminList.clear();
          ArrayList<UserInfoBean> admList = wrapUserInfo.getAdmList();
          if (admList == null)
          {
        	  page.pullToRefresh.onHeaderRefreshComplete();
        	  page.pullToRefresh.onFooterRefreshComplete();
            return;
          }
          page.adminList.addAll(admList);
          page.currentList.addAll(page.adminList);
          // The admin title counts the entries actually received, e.g. 5 admins gives " 管理员(5)".
          page.adminTitle.setText(" 管理员" + "(" + page.currentList.size() + ")");
          page.adapter.notifyDataSetChanged();
          page.pullToRefresh.onHeaderRefreshComplete();
          page.pullToRefresh.onFooterRefreshComplete();
        }
        else
        {
          if (page.listType == 32)
          {
            page.currentList.clear();
            page.spectatorList.clear();
            ArrayList<UserInfoBean> allList = wrapUserInfo.getAllList();
            if (allList == null)
            {
                  page.pullToRefresh.onHeaderRefreshComplete();
              page.pullToRefresh.onFooterRefreshComplete();
              return;
            }
            // Spectator entries pass through the page's prepareUserList before display. The title
            // and the page's spectator count use the server's getNum rather than the list size.
            page.spectatorList.addAll(page.prepareUserList(allList));
            page.currentList.addAll(page.spectatorList);
            page.spectatorTitle.setText("观众(" + wrapUserInfo.getNum() + ")");
            page.setSpectatorNum(wrapUserInfo.getNum());
            page.adapter.notifyDataSetChanged();
          }
          else if (page.listType == 30)
          {
            page.currentList.clear();
            page.guardList.clear();
            ArrayList<UserInfoBean> safeList = wrapUserInfo.getSafeList();
            if (safeList == null)
            {
              page.pullToRefresh.onHeaderRefreshComplete();
              page.pullToRefresh.onFooterRefreshComplete();
              return;
            }
            page.guardList.addAll(safeList);
            page.currentList.addAll(page.guardList);
            // The guard title uses the size of the received list, e.g. 3 guards gives "守护(3)".
            int size = safeList.size();
            page.guardTitle.setText("守护(" + size + ")");
            page.adapter.notifyDataSetChanged();
          }
          // Runs for 30, 32 and any other listType, so the refresh indicators stop even when no
          // list matches.
          page.pullToRefresh.onHeaderRefreshComplete();
          page.pullToRefresh.onFooterRefreshComplete();
        }
      }
    }
}
