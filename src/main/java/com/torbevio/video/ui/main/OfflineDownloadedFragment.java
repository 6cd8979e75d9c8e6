/*
 * Fragment showing completed downloads (state 3) in a grid, with a multi-select mode that drives
 * the delete button count. initViews and updateEditMode load rows and swap between tip view and
 * grid; selectAll and onItemClick flip isselect flags and rebuild the static selectedVids and
 * selectedNames through collectSelected. Outside selection mode a tap opens that video's offline
 * episode list.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.adapter.VideoDownloadedAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.util.MediaFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OfflineDownloadedFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    private GridView gridView;

    private Activity mActivity;
    private VideoDownloadedAdapter adapter;

    /**
     * updateEditMode looks the views up again while this is still null.
     */
    public TextView tipView;
    private List<DownVideo> downVideoList = new ArrayList<DownVideo>();

    public static boolean flag = false;// 是否是选中模式
    public static List<String> selectedVids = new ArrayList<String>();// 选中的项ID(vid)
    public static List<String> selectedNames = new ArrayList<String>();// 选中的项视频名称（视频名_剧集名.后缀名）

    @Override
    public void onRequestSuccess(int flag, int statusCode, Header[] headers, String response) {

    }

    @Override
    public void onRequestFailure(int flag, int statusCode, Header[] headers, String response) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_downed_ui;
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
    }

    @Override
    protected void initViews() {
        setTitlePanelVisible(false);
        tipView = (TextView) findViewById(R.id.normal_tip_view);
        gridView = (GridView) findViewById(R.id.offline_downed_gridview);
        mActivity = getActivity();
        // Only state-3 rows are loaded; the item click listener is attached only when at least one
        // row exists.
        downVideoList = VideoDownloadDao.getInstance(getActivity()).queryByState(3);
        if (downVideoList.size() <= 0) {
            tipView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Uses the static flag, so a fragment created while selection mode is on starts in
            // that mode.
            adapter = new VideoDownloadedAdapter(mActivity, downVideoList, flag);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
    }

    public void updateEditMode(boolean flag) {
        // Any exception in the refresh is caught and ignored, which leaves the previous view state
        // on screen.
        try {
            // The class name is needed because the parameter shadows the static field.
            OfflineDownloadedFragment.flag = flag;
            if (!flag) {
                // Leaving selection mode re-reads storage, which drops the isselect flags;
                // entering it keeps the current list, so the flags survive.
                downVideoList = VideoDownloadDao.getInstance(
                        mActivity).queryByState(3);
            }
            if (tipView == null) {
                tipView = (TextView) findViewById(R.id.normal_tip_view);
                gridView = (GridView) findViewById(R.id.offline_downed_gridview);
            }
            if (downVideoList != null && downVideoList.size() > 0) {
                tipView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                adapter = new VideoDownloadedAdapter(mActivity, downVideoList, flag);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            } else {
                tipView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 全选或全不选
     */
    public void selectAll(boolean b) {
        // Both lists are cleared first because collectSelected only appends.
        selectedVids.clear();
        selectedNames.clear();
        for (int i = 0; i < downVideoList.size(); i++) {
            DownVideo vd = downVideoList.get(i);
            vd.setIsselect(b);
            downVideoList.set(i, vd);
        }
        // 保存选中项ID
        collectSelected();

        // A fresh adapter with the current flag redraws every cell with its new selection state.
        adapter = new VideoDownloadedAdapter(mActivity, downVideoList, flag);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownVideo vd = downVideoList.get(position);

        if (flag) {
            for (int i = 0; i < downVideoList.size(); i++) {
                DownVideo temp = downVideoList.get(i);

                // Matching by ID flips every entry that shares the tapped ID, not just the tapped
                // position.
                if (vd.getId() == temp.getId()) {
                    temp.setIsselect(!temp.isIsselect());
                    downVideoList.set(i, temp);
                }
            }
            selectedVids.clear();
            selectedNames.clear();
            collectSelected();
            // 修改删除按钮文本
            if (selectedVids.size() > 0) {
                // Three selected videos, for example, give the label 删除(3).
                OfflineDownloadManagerUi.deleteView.setText("删除("
                        + selectedVids.size() + ")");
            } else {
                OfflineDownloadManagerUi.deleteView.setText("删除");
            }
            // The existing adapter is refreshed in place here, whereas selectAll builds a new one.
            adapter.notifyDataSetChanged(); // 刷新视图
        } else {
            // Passes the video's vid, name, sid and webType as extras to the episode list screen.
            Intent intent = new Intent(getActivity(), OfflineEpisodeListUi.class);
            intent.putExtra("vid", vd.getVid());
            intent.putExtra("videoName", vd.getVideoName());
            intent.putExtra("sid", vd.getSid());
            intent.putExtra("webType", vd.getWebType());
            startActivity(intent);
        }
    }

    private void collectSelected() {
        for (DownVideo temp : downVideoList) {
            if (temp.isIsselect()) {
                selectedVids.add(temp.getVid());
                // Spaces are stripped from videoName and pname, which are joined with an
                // underscore and followed by whatever getExtension returns for the download URL;
                // for example, "My Show" and "Ep 1" give "MyShow_Ep1" plus that extension.
                String name = temp.getVideoName().replace(" ", "")
                        + "_"
                        + temp.getPname().replace(" ", "")
                        + MediaFileUtils
                        .getExtension(temp.getDownloadUrl());
                selectedNames.add(name);
            }
        }
    }
}
