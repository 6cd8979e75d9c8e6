/*
 * Manages the favorites screen and keeps three copies in step: the server list, the local
 * CollectDao table and the shared NewHomeActivity.favoriteVideos. On start it looks for a client
 * id in stored settings or in a file. With an id it fetches the favorites; without one it first
 * registers a client through createClient and fetches after that reply. Fetched favorites
 * overwrite the local table and fill the grid, or the empty tip is shown. The edit button toggles
 * a menu and the static editMode flag; in edit mode, taps select items by vid into selectedVids,
 * and a confirmed delete removes them locally and leaves edit mode.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoMyCollectAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.main.NewHomeActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.ClientStore;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MycollectUi extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout menuLayout;
    public GridView gridView;
    private TextView allSelectView, delSelectView;
    private TextView normalTipView;
    private VideoMyCollectAdapter adapter;
    private List<VideoDetail> videoDetailList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance and by any code that reads
     * MycollectUi.editMode. setupViews resets it to false, and onMoreClick sets it from the menu's
     * visibility.
     */
    public static boolean editMode = false;
    /**
     * collectSelectedVids only appends to this list, so every refill clears it first to avoid
     * duplicate vids.
     */
    private List<String> selectedVids = new ArrayList<>();//选中删除收藏的临时存储
    private String clientID = "";
    private String miid;
    /**
     * With REQ_CLIENTID at 1, the fetch code is 1 + 2 = 3 and the delete code is 4. The three
     * codes must stay distinct because onRequestSuccess routes replies by comparing against them.
     */
    private int REQ_CLIENTID = 0x1;
    private final int REQ_COLLENTVIDEO_CODE = REQ_CLIENTID + 0x2;
    private final int REQ_DELETE_VIDEO = REQ_COLLENTVIDEO_CODE + 1;

    @Override
    public void onRequestSuccess(int i, int i1, Header[] headers, String s) {
        Logger.error("收藏====" + s);
        ProgressDialog.cancle(false);
        // Only HTTP status 200 is handled. Any other status falls to the default branch and leaves
        // the screen as it is, apart from the progress dialog, which has already been dismissed.
        int code = i1;
        switch (code) {
            case 200:
                if (i == REQ_COLLENTVIDEO_CODE) {//收藏视频
                    String array = JsonUtils.getString(s, "collect");
                    NewHomeActivity.favoriteVideos = JsonUtils.parseArray(array, VideoDetail.class);
                    // A missing list leaves the local table and the views untouched.
                    if (NewHomeActivity.favoriteVideos != null) {
                        CollectDao mVideoDao = CollectDao.getInstance(this);
                        // The local table is cleared and then rewritten with the server list, so
                        // the server copy replaces whatever was stored locally.
                        mVideoDao.clearAll();
                        mVideoDao.saveAll(NewHomeActivity.favoriteVideos);
                        if (NewHomeActivity.favoriteVideos.size() > 0) {
                            // From here on the grid and NewHomeActivity.favoriteVideos share one
                            // list object, so selection flags set later are visible through both.
                            videoDetailList = NewHomeActivity.favoriteVideos;
                            setMoreVisible(true);
                            normalTipView.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            refreshGridAdapter();
                        } else {
                            setMoreVisible(false);
                            normalTipView.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        }
                    }
                } else if (i == REQ_DELETE_VIDEO) {//删除收藏的视频
                    // The success field is read as an integer, and any value above 0 counts as a
                    // completed delete. A missing or non-numeric value makes Integer.valueOf
                    // throw.
                    Integer delete_flag = Integer.valueOf(JsonUtils.getString(s, "success"));
                    if (delete_flag > 0) {
                        // Local deletion uses the same selectedVids that were sent to the server,
                        // and the list is cleared afterwards so the next selection starts empty.
                        int addResult = CollectDao.getInstance(this).deleteByVids(selectedVids);
                        selectedVids.clear();
                        // When deleteByVids returns 1, nothing is reloaded. Any other result
                        // reloads the grid's list from the local table and publishes it again as
                        // the shared favorites.
                        if (addResult != 1) {
                            videoDetailList = CollectDao.getInstance(this).getAll();
                            NewHomeActivity.favoriteVideos = videoDetailList;
                            if (videoDetailList.size() > 0) {
                                setMoreVisible(true);
                                normalTipView.setVisibility(View.GONE);
                                // The menu is made visible so that the following onMoreClick sees
                                // VISIBLE and toggles it off. That call restores the edit button,
                                // hides the menu, sets editMode to false and rebuilds the adapter,
                                // so the screen leaves edit mode after a delete.
                                menuLayout.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.VISIBLE);
                                onMoreClick();
                            } else {
                                setMoreVisible(false);
                                normalTipView.setVisibility(View.VISIBLE);
                                menuLayout.setVisibility(View.GONE);
                                gridView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(R.string.del_collect_error, ToastUtil.ToastType.ERROR);
                    }

                } else if (i == REQ_CLIENTID) {
                    String ok = JsonUtils.getString(s, "success");
                    // If the success value is missing or is any text other than true, the empty
                    // tip is shown and no favorites are fetched.
                    if (ok != null && ok.equals("true")) {
                        clientID = JsonUtils.getString(s, "clientId");
                        // An empty or missing clientId is not stored, but requestFavorites still
                        // runs with whatever value clientID now holds.
                        if (clientID == null || clientID.equals("")) {
                        } else {
                            ClientStore.saveClientId(clientID, this);
                            ClientStore.writeClientIdFile(clientID);
                        }
                        requestFavorites();
                    } else {
                        normalTipView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int i, int i1, Header[] headers, String s) {
        ProgressDialog.cancle(false);
        // A failed delete only shows a warning. Any other failed request, whether the client
        // creation or the favorites fetch, shows the empty tip.
        if (i == REQ_DELETE_VIDEO) {
            ToastUtil.show(R.string.del_collect_error, ToastUtil.ToastType.ERROR);
        } else {
            normalTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press
                : R.drawable.edit_button);
        setMoreText(menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel
                : R.string.edit);
        menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE
                : View.GONE);
        editMode = menuLayout.getVisibility() == View.VISIBLE;
        // The adapter is rebuilt so that every item picks up the new editMode.
        refreshGridAdapter();
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.my_collect_ui);
        setLeftIconVisible(false);
        setRightDownloadVisible(false);
        setRightSearchVisible(false);
        setMoreBackground(R.drawable.edit_button);
        setMoreText(R.string.edit);
        // Reset here because the static flag can still hold true from an earlier visit to this
        // screen.
        editMode = false;
        setLeftBackVisible(true);
        setSearchLayoutVisible(false);
        setTitleRes(R.string.main_menu_myprivate_title);
        initView();
    }

    private void initView() {
        menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
        gridView = (GridView) findViewById(R.id.my_collect_gridview);
        delSelectView = (TextView) findViewById(R.id.del_select_view);//删除
        allSelectView = (TextView) findViewById(R.id.all_select_view);//全选
        normalTipView = (TextView) findViewById(R.id.normal_tip_view);//提示信息
        delSelectView.setOnClickListener(this);
        allSelectView.setOnClickListener(this);
        // The progress dialog is shown before initClientId starts the request chain. Each success
        // callback, each failure callback and the no-id path dismiss it.
        showProgressDialog();
        initClientId();
        gridView.setOnItemClickListener(this);
    }

    public void refreshGridAdapter() {
        // A new adapter is created on each call, which is how the current editMode reaches it.
        // Posting MycollectSelectionRunnable puts it on the grid's message queue, so it runs after
        // this method returns.
        adapter = new VideoMyCollectAdapter(this, videoDetailList, editMode);
        gridView.setAdapter(adapter);
        gridView.post(new MycollectSelectionRunnable(this));
    }

    int pendingState = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select_view://全选或者取消全选
                VideoDetail bean = null;
                // The action is chosen from the current label text: 全选 selects every item and
                // switches the label, while 取消全选 deselects every item. Any other label changes
                // nothing but still redraws the grid.
                if (allSelectView.getText().toString().equals("全选")) {
                    for (int i = 0; i < videoDetailList.size(); i++) {
                        bean = videoDetailList.get(i);
                        bean.setSelect(true);
                        videoDetailList.set(i, bean);
                    }
                    selectedVids.clear();
                    collectSelectedVids();
                    allSelectView.setText("取消全选");
                    // The count shown is the size of the whole list, so 5 favorites give 删除(5).
                    delSelectView.setText("删除(" + videoDetailList.size() + ")");
                } else if (allSelectView.getText().toString().equals("取消全选")) {
                    allSelectView.setText("全选");
                    delSelectView.setText("删除");
                    for (int i = 0; i < videoDetailList.size(); i++) {
                        bean = videoDetailList.get(i);
                        bean.setSelect(false);
                        videoDetailList.set(i, bean);
                    }
                    selectedVids.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.del_select_view://删除选中
                if (selectedVids.size() > 0) {
                    deleteVideos(selectedVids);
                } else {
                    ToastUtil.show(R.string.select_del_video, ToastUtil.ToastType.OK);
                }
                // The delete label is reset straight away, whether or not anything was selected
                // and before any delete request completes.
                delSelectView.setText("删除");
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetail bean = videoDetailList.get(position);
        if (editMode) {
            VideoDetail bean2 = null;
            for (int i = 0; i < videoDetailList.size(); i++) {
                bean2 = videoDetailList.get(i);
                // Every entry with the tapped vid is toggled, so duplicate entries for one vid
                // flip together.
                if (bean.getVid().equals(bean2.getVid())) {
                    bean2.setSelect(!bean2.isSelect());
                    videoDetailList.set(i, bean2);
                }
            }
            selectedVids.clear();
            collectSelectedVids();
            if (selectedVids.size() > 0) {
                // The count comes from the rebuilt selection, so two selected items give 删除(2).
                delSelectView.setText("删除(" + selectedVids.size() + ")");
            } else {
                delSelectView.setText("删除");
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, a tap opens the detail page with the item's vid and its
            // getLastNum value.
            VideoDetailUi.launch(this, bean.getVid(), bean.getLastNum());
        }
    }

    private void collectSelectedVids() {
        for (VideoDetail detail : videoDetailList) {
            if (detail.isSelect()) {
                selectedVids.add(detail.getVid());//添加选中的视频ID
            }
        }
    }

    /**
     * Looks for a client id first in stored settings and then in the id file. With an id it
     * fetches the favorites directly. Without one it registers through getClientID if a regist id
     * exists; otherwise it dismisses the progress dialog and shows the empty tip.
     */
    private void initClientId() {
        clientID = ClientStore.getClientId(this);
        miid = ClientStore.getRegistId(this);
        Logger.error("client" + clientID);
        if (clientID == null || clientID.equals("")) {
            clientID = ClientStore.readClientIdFile();
        }
        if (clientID != null && !clientID.equals("")) {
            requestFavorites();
        } else {
            if (miid != null && !miid.equals("")) {
                getClientID();
            } else {
                ProgressDialog.cancle(false);
                normalTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestFavorites() {
        // The payload is built by string concatenation, giving {"clientId":"abc"} for a clientID
        // of abc, and is sent as the data form field.
        String json = "{\"clientId\":\"" + clientID + "\"}";
        RequestParams requestParams = new RequestParams("data", json);
        Logger.error(requestParams.toString());
        getAsyncHttpControl().request(REQ_COLLENTVIDEO_CODE, "http://api.example/index.php/getFavoriteVIDS", HttpMethod.POST,
                requestParams);
        Logger.error("requestParams+++" + requestParams);
    }


    /**
     * Registers this device with the server. The local favorite vids are joined with a trailing
     * comma, so vids a and b become "a,b,". They are sent with miid, the current clientID, the MAC
     * address and the device id, and the reply is handled under REQ_CLIENTID.
     */
    public void getClientID() {
        List<VideoDetail> detailList = CollectDao.getInstance(this).getAll();
        StringBuffer stringBuffer = new StringBuffer();
        // When there are no local favorites, the vids value is an empty string.
        if (detailList != null && detailList.size() > 0) {
            for (VideoDetail detail : detailList) {
                stringBuffer.append(detail.getVid()).append(",");
            }
        }

        String imei = ClientStore.getDeviceId(this);
        String macId = ClientStore.getMacAddress(this);
        String json = "{\"miid\":\"" + miid+ "\",\"clientId\":\"" + clientID + "\",\"macId\":\""
                + macId + "\",\"imei\":\"" + imei + "\",\"vids\":\"" + stringBuffer.toString()
                + "\"}";
        RequestParams requestParams = new RequestParams("data", json);
        Logger.error(requestParams.toString());
        getAsyncHttpControl().request(REQ_CLIENTID, "http://api.example/index.php/createClient", HttpMethod.POST,
                requestParams);
    }

    /**
     * 删除视频
     */
    private void deleteVideos(List<String> vids) {
        // Uses the same trailing-comma list format as getClientID, and reads the regist id again
        // from ClientStore instead of using the miid field.
        StringBuffer stringBuffer = new StringBuffer();
        for (String v : vids) {
            stringBuffer.append(v).append(",");
        }
        String mi_id = ClientStore.getRegistId(this);
        String json = "{\"clientId\":\"" + clientID + "\",\"miid\":\"" + mi_id + "\",\"vids\":\""
                + stringBuffer.toString() + "\"}";//删除收藏的参数
        RequestParams requestParams = new RequestParams("data", json);
        Logger.error(requestParams.toString());
        getAsyncHttpControl().request(REQ_DELETE_VIDEO, "http://api.example/index.php/delFavoriteByVIDs", HttpMethod.POST,
                requestParams);
    }

    private void showProgressDialog() {
        // Cancelling this dialog is handled by MycollectCancelListener.
        ProgressDialog.show(this, false, getString(R.string.loading_text),
                new MycollectCancelListener(this));
    }
}
