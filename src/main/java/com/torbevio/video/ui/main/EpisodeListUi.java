/*
 * Lists the episodes of one video and queues chosen episodes for offline download. After the views
 * are built, every resume reloads the saved downloads for this vid and asks for the video detail;
 * that reply starts a request for the episode list, which is sorted, marked against saved
 * downloads and shown in a grid. Tapping an episode, after network checks, asks for play data;
 * that reply either starts the download directly or goes through a page or redirect request to get
 * the real address. The chosen video source and episode are held in fields and in videoDetail, and
 * startDownload reads both.
 */
package com.torbevio.video.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.download.AbstractDownloader;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.DownloadVideoFile;
import com.torbevio.video.model.ExternalSDInfo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoEpisodeAdapter;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MediaFileUtils;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class EpisodeListUi extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request ids passed to getAsyncHttpControl and matched again in onRequestSuccess to route
     * each reply; requestLocation below is one more id of the same kind.
     */
    private static final int REQUEST_DETAIL = 0;
    private static final int REQUEST_ERROR_LOG = 11;
    private static final int REQUEST_PLAY = 1000;
    private static final int REQUEST_REDIRECT = 40003;
    private static final int REQUEST_SOURCES = 1000001;
    ImageView sourceLogo;
    private TextView spaceInfoView;
    private TextView sourceTitleView;
    /**
     * Replaced by the parsed object whenever a detail reply arrives, so values set on it in
     * bindSourceInfo last only until that first reply.
     */
    public VideoDetail videoDetail = new VideoDetail();
    private AdView adView;
    private SettingsStore settings;
    private VideoEpisodeAdapter episodeAdapter;
    private VideoSourceAdapter sourceAdapter;
    private GridView episodeGridView;
    private List<DownVideo> downVideos = new ArrayList<DownVideo>();
    private List<Source> sources = new ArrayList<Source>();
    /**
     * Shared download manager; setupViews registers mDownloadUIHandler on it and onDestroy
     * unregisters it again.
     */
    public DownloadManager downloadManager = DownloadManager.getInstance(YtvideoApplication.getInstance());
    /**
     * The data address of the last tapped episode, passed as the third argument of the page and
     * redirect requests.
     */
    String videoUrl = "";
    private final int requestLocation = 40006;
    /**
     * Start and end markers from the play reply; the REQUEST_REDIRECT branch takes the text
     * between them as the video address.
     */
    private String teMarker;;
    private String tsMarker;

    /**
     * The extra keys written here must match the ones setupViews reads, and videoSources travels
     * as a serializable extra.
     */
    public static void start(Context mContext, String vid, String sid, String webtype, ArrayList<VideoSource> videoSources) {
        Intent intent = new Intent(mContext, EpisodeListUi.class);
        intent.putExtra("sid", sid);
        intent.putExtra("vid", vid);
        intent.putExtra("webtype", webtype);
        intent.putExtra("videoSource", videoSources);
        mContext.startActivity(intent);
    }

    String webType;
    ArrayList<VideoSource> videoSources;

    /**
     * Dismisses the loading dialog first, then routes by request id; detail replies chain into the
     * episode request, and play replies chain into a page or redirect request whose own reply ends
     * in startDownload or in an error toast.
     */
    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String content) {
        ProgressDialog.cancle(false);
        if (requestId == REQUEST_DETAIL) {
            // 数据解析
            videoDetail = JsonUtils.parseObject(JsonUtils.getString(content, "video"), VideoDetail.class);
            // The source list sits inside the "video" object of the reply, so the string is read
            // twice, one level at a time.
            List<VideoSource> sourcesList = JsonUtils.parseArray(JsonUtils.getString(JsonUtils.getString(content, "video"), "source_list"),
                    VideoSource.class);
            // The episode list is requested for the sid from the intent, before the loop below
            // looks for the matching source.
            RequestParams params = new RequestParams("data", "{\"eid\":" + sid + "}");
            Logger.error("当前sid:::" + sid);
            getAsyncHttpControl().request(REQUEST_SOURCES, "http://api.example/index.php/detail/getsources", HttpMethod.POST, params);
            if (sourcesList != null && sourcesList.size() > 0) {
                for (VideoSource videoSource : sourcesList) {
                    Logger.error("host:::" + videoSource.getHost());
                    // Only the source whose eid equals sid becomes current; if none matches,
                    // currentVideoSource keeps its earlier value.
                    if (videoSource.getEid().equals(sid)) {
                        currentVideoSource = videoSource;
                        videoDetail.setCurrentVideoSource(videoSource);
                        Logger.error("当前host:::" + videoSource.getHost());
                        Logger.error("当前渠道:::" + videoSource.getWebType());
                        break;
                    }
                }
            }
        } else if (requestId == REQUEST_SOURCES) {
            // 清除以前数据
            if (sources != null) {
                // Leaves the list empty if the parse below gives null.
                sources.clear();
            }
            // 解析数据
            sources = JsonUtils.parseArray(JsonUtils.getString(content, "sources"), Source.class);
            if (sources != null) {
                // A new Source acts as the comparator, so the episode order comes from Source
                // itself.
                Collections.sort(sources, new Source());
                if (sources.size() > 0) {
                    // 标记已经下载的下载源
                    markDownloadedSources();
                    // The vType string may be null, empty or "null", all of which pareStringToInt
                    // turns into 0, which then gets four columns.
                    int vType = pareStringToInt(videoDetail == null ? "" : videoDetail.getVType());
                    if (vType == 4 || vType == 13 || vType == 14) {
                        episodeGridView.setNumColumns(1);
                    } else {
                        episodeGridView.setNumColumns(4);
                    }
                    episodeAdapter = new VideoEpisodeAdapter(this, sources, vType);
                    episodeGridView.setAdapter(episodeAdapter);
                }
            }
        } else if (requestId == REQUEST_PLAY) {
            // A description that is present and not "true" means the episode cannot be downloaded;
            // a missing description goes on to the download path.
            String playData = JsonUtils.getString(content, "playData");
            String description = JsonUtils.getString(playData, "description");
            if (description != null && !description.equals("true")) {
                ToastUtil.show(getResources().getString(R.string.VideoView_error_text_canot_download), ToastUtil.ToastType.OK);
            } else {
                tsMarker = JsonUtils.getString(playData, "ts");
                teMarker = JsonUtils.getString(playData, "te");
                String getType = JsonUtils.getString(playData, "getType");
                List<Definition> defs = new ArrayList<Definition>();
                defs = parseDefinitions(playData);

                // For getType "0" the address comes straight from videoUrl, but only when
                // formatList and formatCodeList gave at least one definition.
                if ("0".equals(getType)) {
                    if (defs != null && defs.size() > 0) {
                        String url = JsonUtils.getString(playData, "videoUrl");
                        startDownload(url);
                    }
                } else {
                    // Any other getType is handled only for web types 3 and 6; other values fall
                    // through without a toast. A non-numeric webType throws here.
                    int webTypeValue = Integer.parseInt(webType);
                    if (webTypeValue == 3) {
                        if (JsonUtils.getString(playData, "cVideoUrl") == null) {
                            ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                            ProgressDialog.cancle(false);
                        } else {
                            // Only the text before the first '|' is used; a string made only of
                            // '|' characters splits into an empty array and reaches the error
                            // branch.
                            String[] siteStrs = JsonUtils.getString(playData, "cVideoUrl").split("\\|");
                            if (siteStrs != null && siteStrs.length > 0) {
                                String siteStr = siteStrs[0];
                                // Fetches the page as text; its reply comes back under
                                // REQUEST_REDIRECT and is cut out between the markers.
                                getAsyncHttpControl().requestPage(REQUEST_REDIRECT, siteStr, videoUrl);
                            } else {
                                if (videoDetail != null && videoDetail.getCurrentVideoSource() != null && videoDetail.getCurrentSource() != null) {
                                    uploadErrorLog(videoDetail.getCurrentVideoSource() == null ? "" : videoDetail.getCurrentVideoSource().getEid(), videoDetail.getVid(), videoDetail.getCurrentSource() == null ? "" : videoDetail.getCurrentSource().getPname());
                                }
                                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                                ProgressDialog.cancle(false);
                            }
                        }
                    } else if (webTypeValue == 6) {
                        // Web type 6 asks for a redirect instead, whose reply comes back under
                        // requestLocation and carries the address in "location".
                        List<Definition> definitions = parseDefinitionsWithCodes(playData);
                        int index = indexOfDefinition(definitionPref, definitions);
                        if (JsonUtils.getString(playData, "cVideoUrl") == null) {
                            ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                            ProgressDialog.cancle(false);
                        } else {
                            String[] siteStrs = JsonUtils.getString(playData, "cVideoUrl").split("\\|");
                            if (siteStrs != null && siteStrs.length > 0) {
                                String siteStr = siteStrs[0];
                                getAsyncHttpControl().requestRedirect(requestLocation, siteStr, videoUrl);
                            } else {
                                if (videoDetail != null && videoDetail.getCurrentVideoSource() != null && videoDetail.getCurrentSource() != null) {
                                    uploadErrorLog(videoDetail.getCurrentVideoSource().getEid(), videoDetail.getVid(), videoDetail.getCurrentSource().getPname());
                                }
                                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                                ProgressDialog.cancle(false);
                            }
                        }
                    }
                }
            }
        } else if (requestId == REQUEST_REDIRECT) {
            String start = tsMarker;
            String end = teMarker;
            String realUrl = "";
            int startIndex = content.indexOf(start);
            if (startIndex >= 0) {
                realUrl = content.substring(startIndex + start.length(), content.length());
                int endIndex = realUrl.indexOf(end);
                realUrl = endIndex >= 0 ? realUrl.substring(0, endIndex) : "";
            }
            if (!StringUtils.isEmpty(realUrl)) {
                startDownload(realUrl);
            } else {
                if (videoDetail != null && videoDetail.getCurrentVideoSource() != null && videoDetail.getCurrentSource() != null) {
                    uploadErrorLog(videoDetail.getCurrentVideoSource().getEid(), videoDetail.getVid(), videoDetail.getCurrentSource().getPname());
                }
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                ProgressDialog.cancle(false);
            }

        } else if (requestId == requestLocation) {
            // The redirect reply is read as JSON and the target address is taken from its
            // "location" field.
            String realUrl = JsonUtils.getString(content, "location");
            if (!StringUtils.isEmpty(realUrl)) {
                startDownload(realUrl);
            } else {
                if (videoDetail != null && videoDetail.getCurrentVideoSource() != null && videoDetail.getCurrentSource() != null) {
                    uploadErrorLog(videoDetail.getCurrentVideoSource().getEid(), videoDetail.getVid(), videoDetail.getCurrentSource().getPname());
                }
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                ProgressDialog.cancle(false);
            }
        }
    }

    /**
     * Pairs the '|'-separated names in formatList with the codes in formatCodeList by position; if
     * either field is null or empty the result is an empty list. Example: "标清|高清" with "a|b" gives
     * two definitions, 标清 with a and 高清 with b.
     */
    private List<Definition> parseDefinitionsWithCodes(String content) {
        List<Definition> defs = new ArrayList<Definition>();
        String formatCodeListStr = JsonUtils.getString(content, "formatCodeList");
        if (formatCodeListStr == null || formatCodeListStr.equals("")) {
            return defs;
        }
        String formatListStr = JsonUtils.getString(content, "formatList");
        if (formatListStr == null || formatListStr.equals("")) {
            return defs;
        }
        String[] formatCodeList = formatCodeListStr.split("\\|");
        String[] formatList = formatListStr.split("\\|");
        if (formatList != null && formatList.length > 0) {
            // The loop runs over formatList, so formatCodeList is read at the same index and must
            // have at least as many entries.
            for (int i = 0; i < formatList.length; i++) {
                Definition definition = new Definition();
                definition.setdName(formatList[i]);
                if (formatCodeList != null && formatCodeList.length > 0) {
                    definition.setdUrlAdd(formatCodeList[i]);
                }
                defs.add(definition);
            }
        }
        return defs;
    }

    /**
     * Builds the same name and code pairs as parseDefinitionsWithCodes; the REQUEST_PLAY branch
     * only checks whether the result is empty.
     */
    private List<Definition> parseDefinitions(String content) {
        List<Definition> result = new ArrayList<Definition>();
        String formatCodeListStr = JsonUtils.getString(content, "formatCodeList");
        if (formatCodeListStr == null || formatCodeListStr.equals("")) {
            return result;
        }
        String formatListStr = JsonUtils.getString(content, "formatList");
        if (formatListStr == null || formatListStr.equals("")) {
            return result;
        }
        String[] formatCodeList = formatCodeListStr.split("\\|");
        String[] formatList = formatListStr.split("\\|");
        if (formatList != null && formatList.length > 0) {
            for (int i = 0; i < formatList.length; i++) {
                Definition definition = new Definition();
                definition.setdName(formatList[i]);
                if (formatCodeList != null && formatCodeList.length > 0) {
                    definition.setdUrlAdd(formatCodeList[i]);
                }

                result.add(definition);
            }
        }
        return result;
    }

    public VideoSource currentVideoSource;

    /**
     * 上传错误日志
     */
    public void uploadErrorLog(String eid, String vid, String pname) {
        // eid and vid are inserted into the JSON text unquoted, so they must be numeric; pname is
        // quoted, and a null pname becomes the string "null".
        RequestParams params = new RequestParams("data", "{\"eid\":" + eid + ",\"vid\":" + vid + ",\"pname\":" + JSONObject.quote(String.valueOf(pname)) + "}");
        // onRequestSuccess has no branch for REQUEST_ERROR_LOG, so the reply to this request is
        // ignored.
        getAsyncHttpControl().request(REQUEST_ERROR_LOG, "http://api.example/index.php/log/addError", HttpMethod.POST, params);
    }

    public Source currentSource;

    /**
     * Needs currentSource and currentVideoSource set by an earlier tap and detail reply; any
     * exception while building the record, such as a null field or a vid that is not a number, is
     * caught and shown as a cannot-download toast.
     */
    public void startDownload(String url) {
        try {
            MobclickAgent.onEvent(this, "DownloadVideo");
            // 进行下载
            String fileName = videoDetail.getName().replace(" ", "") + "_"
                    + currentSource.getPname().replace(" ", "") + MediaFileUtils.getExtension(url);
            // The file name is the video name and episode name with spaces removed, joined by '_',
            // plus the extension from the url, with ':', '/' and '\' then turned into spaces.
            // Example: "My Show", "Ep 1" and ".mp4" give "MyShow_Ep1.mp4".
            DownloadVideoFile df = new DownloadVideoFile(Long.parseLong(vid), url,
                    fileName.replace(":", " ").replace("/", " ").replace("\\", " "));
            DownVideo downVideo = new DownVideo();
            downVideo.setVid(videoDetail.getVid());
            downVideo.setSid(sid);
            downVideo.setVideoName(videoDetail.getName());
            downVideo.setVideoLogo(videoDetail.getCover_url());
            downVideo.setVType(videoDetail.getVType());
            downVideo.setDownloadUrl(url);
            downVideo.setCurrentProgress("0");
            downVideo.setTotalProgress("0");
            downVideo.setDownState(0);
            downVideo.setDownTime(System.currentTimeMillis() + "");
            downVideo.setDownDesc("下载中");
            downVideo.setLastNum(videoDetail.getLastNum() + "");
            downVideo.setPname(currentSource.getPname() + "");
            downVideo.setPvideourl(currentSource.getPvideourl() + "");
            downVideo.setPdataurl(currentSource.getPdataurl() + "");
            downVideo.setPapiurl(currentSource.getPapiurl() + "");
            downVideo.setOrderid(currentSource.getOrderid() + "");
            downVideo.setEid(currentVideoSource.getEid() + "");
            downVideo.setHost(currentVideoSource.getHost() + "");
            Logger.error("currentVideoSource.getHost()====" + currentVideoSource.getHost());
            downVideo.setTitle(currentVideoSource.getTitle() + "");
            downVideo.setrType(currentVideoSource == null ? 0 : currentVideoSource.getRType());
            downVideo.setDownloadFlag(currentVideoSource == null ? 0 : currentVideoSource.getDownloadFlag());
            downVideo.setWebType(webType);
            downVideo.setLocalSaveFilePath(df.getFileSavePath());
            downVideo.ensureSubId();
            // The record is stored with state 0 before saveDownload checks the manager, so it is
            // written even when the task already exists.
            VideoDownloadDao.getInstance(this).insert(downVideo);
            saveDownload(df);
        } catch (Exception e) {
            ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
        }
    }

    /**
     * Only dismisses the loading dialog; no failed request is retried or reported.
     */
    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String content) {
        ProgressDialog.cancle(false);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The source picker opens only when the intent carried at least one video source.
            case R.id.source_ll:
                if (videoSources != null && videoSources.size() > 0) {
                    sourceAdapter = new VideoSourceAdapter(EpisodeListUi.this, videoSources);
                    CommonDialog commonDialog = new CommonDialog(EpisodeListUi.this, 1);
                    commonDialog.setAdapter("选择下载源", sourceAdapter, new EpisodeSourceClickListener(this, commonDialog));
                    commonDialog.showDialog();
                }
                break;
            default:
                break;
        }

    }

    private LinearLayout sourceLayout;

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        openActivity(OfflineDownloadManagerUi.class);
    }

    private void configureTitleBar() {

        setLeftIconVisible(false);
        setRightDownloadVisible(false);
        setRightSearchVisible(false);
        setMoreBackground(R.drawable.edit_button);
        setMoreText(R.string.look_offline);
        setLeftBackVisible(true);
        setSearchLayoutVisible(false);
    }

    private String definitionPref = "";

    /**
     * Maps the saved clarity name to the format sent in requestVideoPlay: 标清 to normal, 高清 to
     * high, 超清 to super. An empty or unknown name leaves playFormat at "normal".
     */
    private void loadDefinitionSetting() {
        definitionPref = new SettingsStore().getDownloadClarityString();
        if (definitionPref == null || definitionPref.equals("")) {
            return;
        }
        if (definitionPref.equals("标清")) {
            playFormat = "normal";
        } else if (definitionPref.equals("高清")) {
            playFormat = "high";
        } else if (definitionPref.equals("超清")) {
            playFormat = "super";
        }
    }

    private SettingsStore appSettings = new SettingsStore();
    ;
    private String playFormat = "normal";// normal,high,super

    /**
     * Order matters here: the extras must be read before bindSourceInfo, and the views must be
     * found before updateStorageInfo and bindSourceInfo write to them.
     */
    @Override
    protected void setupViews() {
        setContentView(R.layout.video_episode_layout);
        definitionPref = new SettingsStore().getDownloadClarityString();
        sid = getIntent().getStringExtra("sid");
        vid = getIntent().getStringExtra("vid");
        webType = getIntent().getStringExtra("webtype");
        videoSources = (ArrayList<VideoSource>) getIntent().getSerializableExtra("videoSource");
        configureTitleBar();
        setTitleRes(R.string.episode_title);
        episodeGridView = (GridView) findViewById(R.id.episode_gridview);
        sourceLayout = (LinearLayout) findViewById(R.id.source_ll);
        sourceLayout.setOnClickListener(this);
        fromTextView = (TextView) findViewById(R.id.video_from_tv);
        sourceLogo = (ImageView) findViewById(R.id.source_logo);
        fromTextView = (TextView) findViewById(R.id.video_from_tv);
        sourceTitleView = (TextView) findViewById(R.id.source_title_view);
        episodeGridView.setOnItemClickListener(EpisodeListUi.this);
        if (settings == null) {
            settings = new SettingsStore();
        }
        downloadManager.setMaxDownloadCount(settings.getMaxDownloadNum());
        downloadManager.registerListener(mDownloadUIHandler);
        // The banner is loaded only when API_VERSION is null or equal to "1".
        if (ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1")) {
            loadBannerAd();
        }
        spaceInfoView = (TextView) findViewById(R.id.space_info);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        updateStorageInfo();
        loadDefinitionSetting();
        bindSourceInfo();
    }

    TextView fromTextView;
    private String sid, vid;

    /**
     * Sets the intent's source list on videoDetail and picks the one with eid equal to sid, then
     * shows that source's host. Hosts found in VideoSourceAdapter.initFromSource get its name and
     * logo, others show the raw host with a default logo, and with no sources the whole source row
     * is hidden.
     */
    private void bindSourceInfo() {

        if (videoDetail != null) {
            if (videoSources != null && videoSources.size() > 0) {
                videoDetail.setVideoSources(videoSources);
                for (int i = 0; i < videoSources.size(); i++) {
                    if (videoSources.get(i).getEid().equals(sid)) {
                        videoDetail.setCurrentVideoSource(videoSources.get(i));
                        break;
                    }
                }
            }
        }
        if (videoSources != null && videoSources.size() > 0) {
            Map<String, Integer> map = VideoSourceAdapter.initFromSource().get(videoDetail.getCurrentVideoSource().getHost());
            if (map != null) {
                // Each entry overwrites the same views, so when a host maps to several entries the
                // last one iterated is shown.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    sourceTitleView.setText("来源 : ");
                    fromTextView.setText(entry.getKey());
                    sourceLogo.setBackgroundResource(entry.getValue());
                }
            } else {
                sourceTitleView.setText("来源 : ");
                fromTextView.setText(videoDetail.getCurrentVideoSource().getHost());
                sourceLogo.setBackgroundResource(R.drawable.source_other);
            }
        } else {
            sourceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the saved downloads and the detail on every resume, so episodes downloaded from
     * other screens are marked again when the episode list reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        downVideos = VideoDownloadDao.getInstance(this).queryByVid(vid);
        loadVideoDetail();
    }

    // 移除下载监听
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerListener in setupViews so the manager stops calling this activity
        // after it is destroyed.
        downloadManager.unregisterListener(mDownloadUIHandler);
    }

    private void showProgressDialog() {
        EpisodeListProgressCancelListener cancelListener = new EpisodeListProgressCancelListener(this);
        ProgressDialog.show(this, false, getString(R.string.loading_text), cancelListener);
    }

    /**
     * Shows the loading dialog, which the first reply of any request dismisses; the episode
     * request chained from the detail reply does not show it again.
     */
    public void loadVideoDetail() {
        showProgressDialog();
        RequestParams params = new RequestParams("data", "{\"vid\":" + vid + "}");
        getAsyncHttpControl().request(REQUEST_DETAIL, "http://api.example/index.php/detail", HttpMethod.POST, params);
    }

    /**
     * Web type 8 only shows a cannot-download toast; any other type marks the tapped episode as
     * selected and current, then requests play data once the network checks below pass.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Source source = sources.get(position);
        videoUrl = source.getPdataurl();
        if (Integer.valueOf(webType) == 8) {
            ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
        } else {

            currentSource = source;
            videoDetail.setCurrentSource(source);
            source.setSelect(true);
            sources.set(position, source);
            episodeAdapter.notifyDataSetChanged();
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                // When the setting to download on any network is on, the request goes out at once
                // with no prompt.
                if (new SettingsStore().isNetworkDownload()) {
                    requestVideoPlay(source);
                } else {
                    // Any network type other than 0 first shows a dialog warning about 2G/3G/4G
                    // traffic, and its continue listener goes on with the request.
                    if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                        CommonDialog commonDialog = new CommonDialog(EpisodeListUi.this, 0);
                        commonDialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线",
                                new EpisodeListClearListener(this, source, commonDialog),
                                new EpisodeListClearDialogListener(this, commonDialog));
                        commonDialog.showDialog();
                    } else {
                        requestVideoPlay(source);
                    }
                }
            } else {
                CommonDialog commonDialog = new CommonDialog(EpisodeListUi.this, 2);
                commonDialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new EpisodeDismissClickListener(this, commonDialog));
                commonDialog.showDialog();

            }
        }
    }

    /**
     * Sends the web type, the playFormat from loadDefinitionSetting and the episode pid; the reply
     * comes back under REQUEST_PLAY.
     */
    public void requestVideoPlay(Source source) {
        showProgressDialog();
        int webType2 = Integer.parseInt(webType);
        Logger.error("webType渠道" + webType2);
        RequestParams params = new RequestParams("data", "{\"playType\":\"mp4\",\"webType\":" + webType2 + ",\"format\":\""
                + playFormat + "\",\"pid\":" + source.getPid() + "}");
        getAsyncHttpControl().request(REQUEST_PLAY, "http://api.example/detail/getvideoplay", HttpMethod.POST, params);
    }

    /**
     * Asks the manager for the task id for this file's sub id and type; a status of -1 is treated
     * as no existing task, so old files are deleted and the task is added, otherwise a toast says
     * it is already downloading.
     */
    private void saveDownload(DownloadVideoFile df) {
        if (df != null) {
            // 取得下载id
            long id = downloadManager.getTaskId(df.getSubId(), df.getType());
            int d = downloadManager.getStatus(id);
            if (d == -1) {
                ToastUtil.show(R.string.donwload_in_list, ToastUtil.ToastType.OK);
                MediaFileUtils.deleteTaskFiles(df);
                downloadManager.addTask(df);
                // Counts stored records with state 0, which includes the one just inserted by
                // startDownload, and broadcasts that count under NewHomeActivity.ATTENTION_ACTION.
                List<DownVideo> zides = VideoDownloadDao.getInstance(YtvideoApplication.getInstance().getApplicationContext())
                        .queryByState(0);
                Intent intent = new Intent(NewHomeActivity.ATTENTION_ACTION);
                intent.putExtra("count", zides != null ? zides.size() : 0);
                sendBroadcast(intent);
            } else {
                ToastUtil.show(R.string.download_already, ToastUtil.ToastType.OK);
            }
        }
    }

    /**
     * Sets each episode's select flag to whether a saved download has the same pname, using the
     * downVideos loaded in onResume.
     */
    public void markDownloadedSources() {
        for (int i = 0; i < sources.size(); i++) {
            Source newSource = sources.get(i);
            if (isDownloaded(newSource.getPname())) {
                newSource.setSelect(true);
            } else {
                newSource.setSelect(false);
            }
            sources.set(i, newSource);
        }
    }

    /**
     * Linear scan over saved downloads for this vid; stops at the first pname match.
     */
    public boolean isDownloaded(String pname) {
        for (DownVideo handler : downVideos) {
            if (pname.equals(handler.getPname())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered with the download manager in setupViews and removed in onDestroy.
     */
    public AbstractDownloader.DownloadUiListener mDownloadUIHandler = new EpisodeDownloadListener(this);

    /**
     * Treats null, empty and "null" in any case as 0; other strings go to Integer.parseInt and
     * throw if not numeric.
     */
    public int pareStringToInt(String str) {
        if (str == null || "null".equalsIgnoreCase(str) || "".equals(str)) {
            return 0;
        }
        return Integer.parseInt(str);

    }

    /**
     * An index past the end falls back to the last definition, for example index 5 in a list of 3
     * gives the entry at 2; a null or empty list gives "".
     */
    private String getPlayUrlAt(List<Definition> defList, int index) {
        if (defList != null && defList.size() > 0) {
            if (index >= defList.size()) {
                return defList.get(defList.size() - 1).getPlayUrl();
            } else {
                return defList.get(index).getPlayUrl();
            }
        }
        return "";
    }

    /**
     * 在清晰度列表查找清晰度。
     *
     * @return 名称为空返回0；找到则返回索引，否则返回列表末索引。
     */
    private int indexOfDefinition(String defName, List<Definition> list) {
        // An empty name gives 0; a name that is not found, compared ignoring case, gives the last
        // index, for example "超清" in [标清, 高清] gives 1. With an empty list and a non-empty name the
        // result is -1.
        if (defName == null || defName.equals("")) {
            return 0;
        }
        int idx = list.size() - 1;
        for (int i = 0; i < list.size(); i++) {
            if (defName.equalsIgnoreCase(list.get(i).getdName())) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * 加载广告栏
     */
    private void loadBannerAd() {
        bannerContainer = (RelativeLayout) findViewById(R.id.bannercontainer);
        adView = new AdView(this, AdSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        // The container is cleared first so the new banner is its only child.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.fetchAd(new AdRequest());

        adView.setAdListener(new EpisodeAdListener(this));

    }

    private RelativeLayout bannerContainer;

    private ProgressBar progressBar;

    private long freeSize;
    private long totalSize;
    private List<ExternalSDInfo> list;

    /**
     * The saved storage index falls back to 0 when out of range, and the chosen volume's path is
     * written back as the save path.
     */
    private void updateStorageInfo() {
        list = StorageUtil.getStorageVolumes(EpisodeListUi.this);
        int index = appSettings.getLocalSaveAddress();
        if (index < 0 || index >= list.size()) {
            index = 0;
        }
        appSettings.setSdcardPath(list.get(index).getPath());
        // The sizes are added to the fields rather than assigned, so they hold the right values
        // only because setupViews calls this once.
        freeSize += list.get(index).getFreeSize();
        totalSize += list.get(index).getTotalSize();
        spaceInfoView.setText("总空间" + StorageUtil.formatSize(totalSize) + "/剩余" + StorageUtil.formatSize(freeSize));
        // Percent free, turned into percent used for the bar. Example: 30 free of 120 gives i = 25
        // and progress 75; the long multiply happens before the division, so the percentage is not
        // cut off early.
        int i = (int) (freeSize * 100 / totalSize);
        progressBar.setProgress(100 - i);
    }

}
