/*
 * Fragment listing downloads in state 0, with a multi-select mode. reloadList reads storage or
 * reuses the in-memory list, swaps between tip view and list, and rebuilds the adapter; selectAll
 * and the item click listener flip isselect flags and refill selectedIds through collectSelected.
 * The mode flag and selected lists are static, so every instance shares them.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.adapter.OfflineDowningAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OfflineDowningFragment extends BaseTitleFragment {
    private ListView listView;
    private OfflineDowningAdapter adapter;
    private Activity mActivity;
    /**
     * Static, so it holds the view of whichever instance most recently ran initView.
     */
    public static TextView tipView;

    public static boolean flag = false;// 是否是选中模式
    public static List<Integer> selectedIds = new ArrayList<Integer>();// 选中的项ID
    public static List<String> selectedNames = new ArrayList<String>();// 选中的项视频名称（视频名_剧集名.后缀名）
    /**
     * Package-private so the item click listener can read and update it; it is replaced on each
     * storage reload.
     */
    List<DownVideo> downVideos = new ArrayList<DownVideo>();

    @Override
    public void onRequestSuccess(int flag, int statusCode, Header[] headers, String response) {
    }

    @Override
    public void onRequestFailure(int flag, int statusCode, Header[] headers, String response) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_downing_ui;
    }

    @Override
    protected void initViews() {
        mActivity = getActivity();
        setTitlePanelVisible(false);
        initView();
    }

    private void initView() {
        tipView = (TextView) findViewById(R.id.normal_tip_view);
        listView = (ListView) findViewById(R.id.offline_downing_listview);
        listView.setOnItemClickListener(new DowningItemClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load passes false, which leaves selection mode and reads the state-0 rows from
        // storage.
        reloadList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Pairs with the registUi call made each time an adapter is built.
            adapter.unregistUi();
        }
    }

    public void reloadList(boolean b) {
        flag = b;
        if (!b) {
            downVideos = VideoDownloadDao.getInstance(mActivity).queryByState(0);
        }
        // An empty result shows the tip and hides the list; any earlier adapter is left attached
        // but hidden.
        if (downVideos.size() <= 0) {
            tipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // The old adapter is unregistered before a new one is built, so only the current
                // adapter stays registered.
                adapter.unregistUi();
            }
            adapter = new OfflineDowningAdapter(mActivity, downVideos, flag);
            listView.setAdapter(adapter);
            adapter.registUi();
        }
    }

    /**
     * 全选或全不选
     */
    public void selectAll(boolean b) {
        selectedIds.clear();
        for (int i = 0; i < downVideos.size(); i++) {
            DownVideo vd = downVideos.get(i);
            vd.setIsselect(b);
            downVideos.set(i, vd);
        }
        // 保存选中项ID
        collectSelected();

        if (adapter != null) {
            adapter.unregistUi();
        }
        // The adapter is rebuilt with the current flag, so selection mode is kept.
        adapter = new OfflineDowningAdapter(mActivity, downVideos, flag);
        listView.setAdapter(adapter);
        adapter.registUi();
    }

    /**
     * Appends rather than replaces, so callers clear selectedIds first or IDs would repeat.
     */
    final void collectSelected() {
        for (DownVideo temp : downVideos) {
            if (temp.isIsselect()) {
                selectedIds.add(temp.getId());

            }
        }
    }
}
