/*
 * Entry-screen fragment. It inflates the entry layout, then runs ExpressViewBinder to attach the
 * listeners held in its fields. It runs ExpressInfoUpdater on resume and on refreshUi to show the
 * user's avatar, nickname and transfer totals. The listeners call back into isDoubleClick,
 * isAppInstalled and openDownloadPage. Selecting P2P is forwarded to the inherited listener. Both
 * tasks go through TaskHelper.execute with the same extra arguments, 0L and 200L.
 */
package com.lenovo.anyshare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.log.AnalyticsLog;

public class ExpressEntryFragment extends BaseFragment {

    /**
     * The listener fields are created along with the fragment and are read directly by
     * ExpressViewBinder.
     */
    View.OnClickListener accountClickListener = new AccountDialogClickListener(this);

    View.OnClickListener sendClickListener = new SendClickListener(this);

    View.OnClickListener receiveClickListener = new ReceiveClickListener(this);

    View.OnClickListener historyClickListener = new HistoryClickListener(this);

    View.OnClickListener downloadClickListener = new DownloadClickListener(this);
    
    /**
     * Double-click guard that stores the time of the last accepted click in the view's tag.
     * Example: a click at t=5000 ms finds no tag, so the elapsed time is 5000; it stores 5000 and
     * returns false. A click at t=5600 finds 600 < 1000 and returns true without updating the tag.
     */
    final boolean isDoubleClick(View v) {
        long timeNow = System.currentTimeMillis();
        try {
            long timeEllpsed = timeNow - (v.getTag() == null ? 0 : (Long) v.getTag());
            if (timeEllpsed < 1000) {
                return true;
            }

            v.setTag(timeNow);
        } catch (Exception e) {
            AnalyticsLog.d("ym", "NumberFormatException.");
        }

        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package id is not installed, and that
     * case maps to false.
     */
    final boolean isAppInstalled() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.lenovo.anyshare", 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void startPeriodicRefresh() {
        TaskHelper.execute(new ExpressInfoUpdater(this), 0L, 200L);
    }

    /**
     * Builds a view intent for the download page. When this app's own package id matches the store
     * package, a store-specific link is used; otherwise a web link ending in the lowercased
     * channel name. The channel comes from SystemUtils.getChannel or, when that is null, from the
     * package name with dots replaced by dashes, so a.b.c becomes a-b-c.
     */
    final void openDownloadPage() {
        Uri uri=null;
        String channelVal = SystemUtils.getChannel(getActivity()) != null ? SystemUtils.getChannel(getActivity()): getActivity().getPackageName().replace(".", "-");
        Intent intent = new Intent();
        if(getActivity().getPackageName().trim().toLowerCase().equals("com.lenovo.leos.appstore"))
        {
            uri = Uri.parse("leapp://ptn/downloadapp.do?packagename=com.lenovo.anyshare");
            
        }else
        {
            uri = Uri.parse("http://download.example/" + channelVal.toLowerCase());
        }
        
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // If no app can handle the link, ActivityNotFoundException is caught and the click has no
        // effect.
        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
        }
    }

    @Override
    public void refreshUi() {
        startPeriodicRefresh();
    }

    @Override
    public int getTitleResId() {
        return ResourceHelper.getResId(getActivity(), "string", "anyshare_app_name");
    }

    /**
     * listener is inherited from BaseFragment; when it is null, selecting P2P is ignored.
     */
    @Override
    public void onP2pSelected() {
        if (listener != null) {
            listener.selectMode(PageMode.P2P);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsLog.v("UI.Express.ExpressEntryFragment", "onCreateView()");

        return inflater.inflate(ResourceHelper.getResId(getActivity(), "layout", "anyshare_fragment_express_entry"), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reruns the info update, so the transfer totals are read again whenever the
        // screen returns.
        startPeriodicRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsLog.v("UI.Express.ExpressEntryFragment", "onViewCreated()");

        super.onViewCreated(view, savedInstanceState);

        // Binding waits until the view exists, because ExpressViewBinder looks up child views
        // through getView().
        TaskHelper.execute(new ExpressViewBinder(this), 0L, 200L);
    }
}
