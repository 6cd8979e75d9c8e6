/*
 * Shows the episode grid for one video on the detail screen. The host sets the video detail, then
 * initData POSTs the current video source's eid. The success callback parses and sorts the
 * returned sources, stores them on the detail and in the static list, and writes the episode
 * header into VideoDetailUi's static views. It then builds the grid adapter. Tapping a cell checks
 * network state and the mobile-data setting, then either plays that source at once or asks first
 * in a dialog whose continue listener calls playSource.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoEpisodeAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 视频详情页 剧集列表 Fragment
 */
public class VideoEpisodeFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {
    /**
     * Request id that routes the getsources response into onRequestSuccess; responses with any
     * other id are ignored there.
     */
    private static final int SOURCES_REQUEST_ID = 10;
    /**
     * This list is static, so every instance shares it. Each sources response replaces it, and
     * item clicks read this instance's own list instead.
     */
    public static List<Source> sources = new ArrayList<Source>();
    /**
     * This fragment's reference to the latest parsed sources, which onItemClick indexes. After
     * each response it is the same list object as the static sources.
     */
    private List<Source> mSources = new ArrayList<Source>();
    private GridView episodeGridView;
    private Activity mActivity;
    private VideoEpisodeAdapter episodeAdapter;
    /**
     * Set by the host through setVideoDetail. initData and playSource do nothing while it is null,
     * and onRequestSuccess only reaches it inside the try, so a null value there is just logged.
     */
    private VideoDetail videoDetail;

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String body) {
        Logger.log(Logger.LogLevel.INFO, body);
        if (requestId == SOURCES_REQUEST_ID) {
            // parseArray can yield null, in which case both lists become null, the grid keeps its
            // old adapter, and onItemClick then ignores taps.
            sources = JsonUtils.parseArray(JsonUtils.getString(body, "sources"), Source.class);
            mSources = sources;
            if (sources != null) {
                try {
                    // The list is sorted in place with a Source used as the comparator, before the
                    // first and last elements are read. Which sources become firstSource and
                    // curSource therefore depends on that ordering.
                    Collections.sort(sources, new Source());  //源排序
                    videoDetail.setSources(sources);
                    if (sources.size() > 0) {
                        Source firstSource=sources.get(0);
                        // The last source after sorting becomes the current one; with a single
                        // source, first and current are the same element.
                        Source curSource = sources.get(sources.size() - 1);
                        videoDetail.setCurrentSource(curSource);
                        // getVType must be integer text; a parse failure jumps to the catch below
                        // and leaves the grid without a new adapter.
                        int vType = Integer.parseInt(videoDetail.getVType());
                        VideoDetailUi.episodeTitle.setText("剧集 : ");

                        // Types 2 and 3 show the first sorted source's name while the show is
                        // ongoing (isEnd "0"), otherwise a total count; for example, lastNum 40
                        // gives "40集全".
                        if (vType == 2 || vType == 3) {
                            if ("0".equals(videoDetail.getIsEnd())) {
                                VideoDetailUi.videoListTitle.setText(
                                        "更新至" + firstSource.getPname());
                            } else {
                                VideoDetailUi.videoListTitle.setText(
                                        videoDetail.getLastNum()
                                                + "集全");
                            }
                        } else if (vType == 4) {
                            // Type 4 always shows the latest issue number taken from lastNum,
                            // whatever isEnd holds.
                            VideoDetailUi.episodeTitle.setText("剧集 : ");
                            VideoDetailUi.videoListTitle.setText(
                                    "更新至"+videoDetail.getLastNum()+"期"
                            );
                        } else if (vType == 14 || vType == 13) {
                            // Types 13 and 14 use lastNum in both branches: an "updated to" count
                            // while isEnd is "0", otherwise a complete count.
                            VideoDetailUi.episodeTitle.setText("剧集 : ");
                            if ("0".equals(videoDetail.getIsEnd())) {
                                VideoDetailUi.videoListTitle.setText(
                                        "更新至" + videoDetail.getLastNum()
                                                + "集"
                                );
                            } else {
                                VideoDetailUi.videoListTitle.setText(
                                        videoDetail.getLastNum()
                                                + "集全");
                            }
                        } else {
                            // Every other type hides both header views, and nothing in this class
                            // makes them visible again.
                            VideoDetailUi.videoListTitle.setVisibility(View.GONE);
                            VideoDetailUi.episodeTitle.setVisibility(View.GONE);
                        }
                        // 初始化剧集列表
                        if ((Integer.parseInt(videoDetail.getVType()) == 4
                                || Integer.parseInt(videoDetail
                                .getVType()) == 14) || (Integer.parseInt(videoDetail
                                .getVType()) == 13)) {
                            // Types 4, 13 and 14 get a single column; every other type gets four,
                            // so type 2 lays out its episodes four per row.
                            episodeGridView.setNumColumns(1);
                        } else {
                            episodeGridView.setNumColumns(4);
                        }
                        episodeAdapter = new VideoEpisodeAdapter(getActivity(), sources,
                                Integer.parseInt(videoDetail.getVType()));
                        episodeGridView.setAdapter(episodeAdapter);

                    } else {
                        // An empty list still gets a fresh adapter, so the grid drops the episodes
                        // from an earlier response; the header text is left unchanged.
                        episodeAdapter = new VideoEpisodeAdapter(getActivity(), sources,
                                Integer.parseInt(videoDetail.getVType()));
                        episodeGridView.setAdapter(episodeAdapter);
                    }

                } catch (Exception e) {
                    // Any runtime failure while parsing the type or updating views is logged and
                    // swallowed. Steps that already ran, such as setSources, stay in effect.
                    Log.e("VideoEpisodeFragment", "Failed to handle sources response", e);
                }
            }
        }
    }

    /**
     * Failures are ignored, so the grid keeps whatever it showed before.
     */
    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String body) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_episode_ui;
    }

    @Override
    protected void initViews() {
        // mActivity is later used as the context for dialogs and playback, so initViews must run
        // before onItemClick or playSource.
        mActivity = this.getActivity();
        setTitlePanelVisible(false);
        episodeGridView = (GridView) findViewById(R.id.episode_gridview);
        episodeGridView.setOnItemClickListener(this);
    }


    /**
     * Must run after setVideoDetail. It returns without a request when the detail or its current
     * video source is missing; the eid goes into the JSON unquoted, so it must be numeric text.
     */
    public void initData() {

        if(videoDetail==null||videoDetail.getCurrentVideoSource()==null){
            return;
        }

        RequestParams url_params2 = new RequestParams("data", "{\"eid\":" + videoDetail.getCurrentVideoSource().getEid() + "}");
        getAsyncHttpControl().send(
                SOURCES_REQUEST_ID,
                "http://api.media.example/index.php/detail/getsources",
                HttpMethod.POST,
                url_params2);
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // mSources is null after a response that failed to parse, and taps are ignored in that
        // case.
        if (mSources != null) {
            // position indexes this fragment's own list, so it must line up with the rows of the
            // adapter built from that list.
            final Source source = mSources.get(position);
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                SettingsStore settingsStore = new SettingsStore();
                if (settingsStore.isNetworkNotify()) {
                    // The prompt appears only when the network is up, the mobile-data notice
                    // setting is on, and the network type is non-zero; type 0 plays without
                    // asking.
                    if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                        final CommonDialog dialog = new CommonDialog(mActivity, 0);
                        dialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放",
                                new SourcePlayConfirmListener(this, source, dialog),
                                new CancelPlayClickListener(this, dialog));
                        dialog.showDialog();
                    } else {
                        playSource(source);
                    }
                } else {
                    playSource(source);
                }
            } else {
                //不提供立即播放按钮
                final CommonDialog dialog = new CommonDialog(mActivity, 2);
                dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new NetworkUnavailableClickListener(this, dialog));
                dialog.showDialog();
            }
        }

    }

    /**
     * Records the source as current on the detail before starting playback. Concatenating with ""
     * turns a null papiurl into the text "null" instead of throwing.
     */
    public void playSource(Source source) {
        if (videoDetail != null) {
            videoDetail.setCurrentSource(source);
            VideoViewBuffer.start(mActivity, source.getPapiurl() + "", videoDetail,true);
        }
    }
}
