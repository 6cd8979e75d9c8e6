/*
 * Shows one video's detail page. It posts the static vid to a detail endpoint, parses the JSON
 * reply into a VideoDetail with its source list, and fills the header, the rating badge and the
 * metadata rows according to the numeric video type. A three-tab fragment controller hosts the
 * episode, similar-video and description pages, and the first one receives the parsed detail.
 * Local play history decides whether the play button resumes from a saved position or starts the
 * current source. The favorite button first makes sure a client id exists, requesting one from the
 * server when needed. All network replies come back through onRequestSuccess, which routes them by
 * request code.
 */
package com.torbevio.video.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.FragmentTabController;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.ShareDialog;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.ClientStore;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Serves as the click listener for its own buttons and as the tab-change listener of the fragment
 * controller. Network replies arrive through the onRequestSuccess and onRequestFailure overrides.
 */
public class VideoDetailUi extends BaseTitleActivity implements View.OnClickListener,
		FragmentTabController.OnTabChangeListener {

	/**
	 * Set by launch before the activity starts and refreshed from the "vid" intent extra in
	 * onResume. initData, addFavorite, getClientID's callers, setupViews and the share dialog all
	 * read it, so the most recently launched id is the one every instance uses.
	 */
	public static String vid;
	/**
	 * Replaced as a whole by the "likeVideo" array of each detail reply, and saved and restored
	 * with the instance state.
	 */
	public static ArrayList<VideoDetail> likeVideos = new ArrayList<VideoDetail>();

	ImageView sourceLogo;
	private TextView sourceTitle;
	public VideoDetail videoDetail;

	TextView videoFrom;

	/**
	 * Public static and assigned in initView. The type-1 branch hides it together with
	 * episodeTitle.
	 */
	public static TextView videoListTitle;

	public static TextView episodeTitle;

	// 支持通过push通知直接进入详情页面
	public static boolean pushEnabled = false;
	/**
	 * Passed to the push-opened report in setupViews, but only when pushEnabled is true.
	 */
	public static String pushAlias = "";

	private RadioGroup tabGroup;
	/**
	 * Built in initViewPager. Index 0 holds VideoEpisodeFragment, 1 holds SimilarVideoFragment and
	 * 2 holds VideoDescFragment, and the casts elsewhere depend on this order.
	 */
	public static FragmentTabController fragmentTabs;

	public static FrameLayout fragmentContainer;

	private ImageView tabLineView;
	private RadioButton tabOneButton;
	private RadioButton tabTwoButton;
	private RadioButton tabThreeButton;
	/**
	 * Mirrors the index most recently passed to updateTabColors for 0, 1 or 2.
	 */
	public static int currentTab = 0;
	/**
	 * Left margin of the tab indicator, equal to tabWidth times the selected index.
	 */
	private int lineOffset;
	/**
	 * One third of the screen width in pixels, computed in initTabLine.
	 */
	private int tabWidth;

	private TextView yearTitleView;
	private TextView actorsTitleView;
	private TextView typeTitleView;

	private TextView actorsView;
	private TextView typeView;
	private TextView yearView;
	private ImageView video_logo_view;
	private TextView videoScore;

	private TextView playButton;

	/**
	 * History record whose vid matches the loaded video. It is set only when such a match turns
	 * isFirstPlay false, and playFromHistory uses it.
	 */
	PlayVideoHistroy playHistory;
	private TextView playHistoryView;

	private RelativeLayout bannerContainer;// 广告条
	private AdView bannerAd;// 横幅广告
	private VideoSourceAdapter sourceAdapter;

	/**
	 * Read in onClick through isNetworkNotify (before playing) and isNetworkDownload (before
	 * offline caching).
	 */
	private SettingsStore playbackPolicy = new SettingsStore();

	/**
	 * Parsed "source_list" of the detail reply. It is attached to videoDetail, and its first entry
	 * becomes the current source.
	 */
	private ArrayList<VideoSource> videoSources;

	/**
	 * Reloaded from PlayHistoryDao on each history check and scanned for the current vid.
	 */
	private List<PlayVideoHistroy> playVideoHistroys = new ArrayList<PlayVideoHistroy>();
	
	/**
	 * Starts true, and the code only ever sets it to false when a history record matches. onClick
	 * uses it to pick between playFromHistory and playCurrent, and playCurrent passes it to
	 * VideoViewBuffer.
	 */
	boolean isFirstPlay = true;
	
	/**
	 * Locally collected record for vid, looked up in setupViews. It decides whether the favorite
	 * icon starts in its pressed state.
	 */
	private VideoDetail favoriteVideo;
	/**
	 * Synthetic detail assembled in playFromHistory from a history record and handed to the
	 * player.
	 */
	private VideoDetail his_detail;
	/**
	 * onRequestSuccess dispatches on these codes. requestDetail is 0, requestFavorite is 1 and
	 * REQ_CLIENTID is 3.
	 */
	private static final int requestDetail = 0;
	private final int requestFavorite = 1;
	private final int requestReserved = 2;

	private int REQ_CLIENTID = 3;

	/**
	 * Taken from ClientStore preferences, then from its file, or from a createClient reply. It is
	 * embedded in the JSON of both favorite and client requests.
	 */
	private String clientId = "";

	/**
	 * Registration id read in prepareClientId. It is kept so addFavorite can be retried once a
	 * createClient reply supplies the client id.
	 */
	private String miid = "";

	/**
	 * Assigns the static vid before starting, so the id is available even before the intent extra
	 * is read. NEW_TASK allows a non-activity context to start the screen, and
	 * EXCLUDE_FROM_RECENTS keeps it out of the recent-tasks list.
	 */
	public static void launch(Context context, String videoId, String pname) {
		Intent i = new Intent(context, VideoDetailUi.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		i.putExtra("vid", videoId);
		VideoDetailUi.vid = videoId;
		context.startActivity(i);
	}

	/**
	 * 
	 * onRequestSuccess:(请求成功, 处理结果到UI). <br/>
	 * 
	 * @param requestCode
	 *            请求吗
	 * @param statusCode
	 *            状态码
	 * @param headers
	 *            头标
	 * @param response
	 *            结果（json串）
	 */
	@Override
	public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String response) {
		// Logs the raw reply and dismisses the progress dialog for every request code. The
		// analytics event is also sent for every successful reply, whatever its code.
		Logger.log(Logger.LogLevel.INFO, response);
		ProgressDialog.cancle(false);
		MobclickAgent.onEvent(this, "showDetail");
		// Branch for the detail reply. The "video" object is parsed into videoDetail, and null
		// means the key was missing or could not be parsed.
		if (requestCode == requestDetail) {
			// 主内容
			videoDetail = JsonUtils.parseObject(JsonUtils.getString(response, "video"), VideoDetail.class);

			// When parsing fails, no views are touched beyond the dismissed dialog.
			if (videoDetail != null) {

				// The first history record whose vid equals this video's wins. The label joins the
				// saved pname with the saved position; for example, current "125000" ms becomes
				// "02:05". Long.parseLong throws NumberFormatException on a non-numeric position.
				playVideoHistroys = PlayHistoryDao.getInstance(VideoDetailUi.this).getAll();
				for(PlayVideoHistroy his:playVideoHistroys){
					if(his.getVid().equals(videoDetail.getVid())){
						playHistoryView.setText("上次观看至"+his.getPname()+generateTime(Long.parseLong(his.getCurrent())));
						playHistoryView.setVisibility(View.VISIBLE);
						playButton.setText("继续播放");
						isFirstPlay = false;
						playHistory = his;
						break;
					}
				}
				// With no matching record, the history label is hidden and the button shows the
				// plain play text.
				if(isFirstPlay){
					playHistoryView.setVisibility(View.GONE);
					playButton.setText("播放");
				}
				
				// "source_list" sits inside the "video" object, so the reply is unwrapped twice
				// before the array is parsed.
				videoSources = (ArrayList<VideoSource>) JsonUtils.parseArray(
						JsonUtils.getString(JsonUtils.getString(response, "video"), "source_list"), VideoSource.class);

				// An empty or missing list shows an error toast and closes the page. finish() does
				// not return from this method, so the guarded steps below still run.
				if (videoSources == null || videoSources.size() == 0) {
					ToastUtil.show(getResources().getString(R.string.play_video_error), ToastUtil.ToastType.OK);
					this.finish();
				}

				likeVideos = (ArrayList<VideoDetail>) JsonUtils.parseArray(JsonUtils.getString(response, "likeVideo"),
						VideoDetail.class);
				// Attaches the source list and makes its first entry current. The source row below
				// is drawn from that entry.
				if (videoDetail != null && videoSources != null && videoSources.size() > 0) {
					videoDetail.setVideoSources(videoSources);
					videoDetail.setCurrentVideoSource(videoDetail.getVideoSources().get(0));
				}

				if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {

					// initFromSource maps a host to a small map from display name to logo
					// drawable. If the inner map holds several entries, the last one iterated
					// stays visible.
					Map<String, Integer> sourceLogoMap = VideoSourceAdapter.initFromSource().get(
							videoDetail.getCurrentVideoSource().getHost());

					if (sourceLogoMap != null) {
						for (Map.Entry<String, Integer> entry : sourceLogoMap.entrySet()) {
							sourceTitle.setText("来源 : ");
							videoFrom.setText(entry.getKey());
							sourceLogo.setBackgroundResource(entry.getValue());
						}
					} else {
						sourceTitle.setText("来源 : ");
						videoFrom.setText(videoDetail.getCurrentVideoSource().getHost());
						sourceLogo.setBackgroundResource(R.drawable.source_other);
					}
				}
				((VideoEpisodeFragment) fragmentTabs.getFragment(0)).setVideoDetail(videoDetail);
				((VideoEpisodeFragment) fragmentTabs.getFragment(0)).initData();

				// Loads the cover into the poster view. The title is capped at two fifths of the
				// screen width, so a 1080-pixel screen gives 432 pixels.
				ImageLoaderHelper.displayImage(videoDetail.getCover_url(), video_logo_view, 4, 0);
				setTitleLimited(videoDetail.getName(), YtvideoApplication.getInstance().screenWidth * 2 / 5);

				// getRatingLevel buckets the rating into levels 1 to 3, each with its own badge
				// background. Any other level hides the badge.
				int level = StringUtils.getRatingLevel(videoDetail.getRating());
				if (level == 1) {
					videoScore.setText(videoDetail.getRating());
					videoScore.setBackgroundResource(R.drawable.score_1);
					videoScore.setVisibility(View.VISIBLE);
				} else if (level == 2) {
					videoScore.setText(videoDetail.getRating());
					videoScore.setBackgroundResource(R.drawable.score_2);
					videoScore.setVisibility(View.VISIBLE);
				} else if (level == 3) {
					videoScore.setText(videoDetail.getRating());
					videoScore.setBackgroundResource(R.drawable.score_3);
					videoScore.setVisibility(View.VISIBLE);
				} else {
					videoScore.setVisibility(View.GONE);
				}

				// Integer.parseInt throws on a null or non-numeric VType. Types not listed in the
				// switch leave the labels as the layout defined them.
				int vType = Integer.parseInt(videoDetail.getVType());

				// 按照API规则来确定显示那些控件
				switch (vType) {

				// Type 1 hides the list and episode titles and shows the type row only when a type
				// is present. The year row shows area and year together under the area label when
				// both exist; for example, area "US" and year "2010" give "US/2010".
				case 1:
					videoListTitle.setVisibility(View.GONE);
					episodeTitle.setVisibility(View.GONE);

					actorsTitleView.setText("演员 : ");
					actorsView.setText(videoDetail.getActors());

					if (!StringUtils.isEmpty(videoDetail.getType())) {
						typeTitleView.setText("类型 : ");
						typeView.setText(videoDetail.getType());
					} else {
						typeTitleView.setVisibility(View.GONE);
						typeView.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
					} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("年代 : ");
						yearView.setText(videoDetail.getYearName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setVisibility(View.GONE);
						yearView.setVisibility(View.GONE);
					}
					break;
				// Types 13, 14 and 2 show actors, hide the type row and fill the year row by the
				// same four-way area/year rule as type 1.
				case 13:
				case 14:
				case 2:
					actorsTitleView.setText("演员 : ");
					actorsView.setText(videoDetail.getActors());

					typeTitleView.setVisibility(View.GONE);
					typeView.setVisibility(View.GONE);

					if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
					} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("年代 : ");
						yearView.setText(videoDetail.getYearName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setVisibility(View.GONE);
						yearView.setVisibility(View.GONE);
					}
					break;

				// Type 3 uses the same layout as types 2, 13 and 14.
				case 3:
					actorsTitleView.setText("演员 : ");
					actorsView.setText(videoDetail.getActors());

					typeTitleView.setVisibility(View.GONE);
					typeView.setVisibility(View.GONE);

					if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
					} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("年代 : ");
						yearView.setText(videoDetail.getYearName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName());
					} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setVisibility(View.GONE);
						yearView.setVisibility(View.GONE);
					}
					break;

				// Type 4 labels the people row as hosts and reuses the year row for type and area.
				// Type "Talk" with area "CN" shows "Talk/CN" under the type label, and the row is
				// hidden when both are empty.
				case 4:

					actorsTitleView.setText("主持人 : ");
					actorsView.setText(videoDetail.getActors());

					typeTitleView.setVisibility(View.GONE);
					typeView.setVisibility(View.GONE);

					if (!StringUtils.isEmpty(videoDetail.getType()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("类型 : ");
						yearView.setText(videoDetail.getType() + "/" + videoDetail.getAreaName());
					} else if (!StringUtils.isEmpty(videoDetail.getType()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("类型 : ");
						yearView.setText(videoDetail.getType());
					} else if (StringUtils.isEmpty(videoDetail.getType()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setText("地区 : ");
						yearView.setText(videoDetail.getAreaName());
					} else if (StringUtils.isEmpty(videoDetail.getType()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
						yearTitleView.setVisibility(View.GONE);
						yearView.setVisibility(View.GONE);
					}
					break;

				}
			}

		} else if (requestCode == requestFavorite) {
			// Only the literal string "true" counts as success. On success the detail is stored in
			// CollectDao and the favorite icon is switched to pressed. Any other reply, including
			// a missing flag, shows the already-collected toast.
			String success = JsonUtils.getString(response, "success");

			if (success != null && success.equals("true")) {
				ToastUtil.show(R.string.collect_video_success, ToastUtil.ToastType.OK);
				CollectDao.getInstance(VideoDetailUi.this).save(videoDetail);
				setRightDownloadImage(R.drawable.icon_titlebar_favorites_press);
			} else {
				ToastUtil.show(R.string.collect_video_already, ToastUtil.ToastType.OK);
			}
		}

		else if (requestCode == REQ_CLIENTID) {
			// A createClient reply with a non-empty clientId is saved to preferences and to the id
			// file, then addFavorite is called with the stored miid. That request comes back
			// through the requestFavorite branch.
			String success = JsonUtils.getString(response, "success");

			if (success != null && success.equals("true")) {
				clientId = JsonUtils.getString(response, "clientId");
				if (clientId != null && !clientId.equals("")) {
					ClientStore.saveClientId(clientId, VideoDetailUi.this);
					ClientStore.writeClientIdFile(clientId);
					addFavorite(miid);
				} else {
					ToastUtil.show(R.string.collect_video_cannot, ToastUtil.ToastType.OK);
				}

			} else {

				ToastUtil.show(R.string.collect_video_cannot, ToastUtil.ToastType.OK);
			}
		}
	}

	/**
	 * A failure only dismisses the progress dialog. No message is shown and no state changes.
	 */
	@Override
	public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String response) {
		ProgressDialog.cancle(false);
	}

	/**
	 * The home icon returns to NewHomeActivity. CLEAR_TOP with SINGLE_TOP reuses an existing home
	 * instance and closes the activities above it, and this page then finishes.
	 */
	@Override
	public void onRightSearchClick() {
		super.onRightDownloadClick();
		Intent intent = new Intent(VideoDetailUi.this, NewHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Sharing needs a loaded detail with both a current Source and a current VideoSource. It
	 * passes the name, the second version string, the static vid, the source pid and the web type.
	 */
	@Override
	public void onMoreClick() {
		super.onRightDownloadClick();

		if (videoDetail != null && videoDetail.getCurrentSource() != null && videoDetail.getCurrentVideoSource() != null) {

			String[] versions = AppVersion.getVersionInfo();
			Source currSource = videoDetail.getCurrentSource();
			new ShareDialog(this, R.style.dialog).showDialog(videoDetail.getName(), versions[1], vid,
					currSource.getPid(), videoDetail.getCurrentVideoSource().getWebType());
		}
	}

	/**
	 * Dismisses any progress dialog still showing when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProgressDialog.cancle(false);
	}

	/**
	 * The favorite icon leads into prepareClientId, which either posts the favorite directly or
	 * first obtains a client id.
	 */
	@Override
	public void onRightDownloadClick() {
		super.onMoreClick();

		prepareClientId();

	}

	/**
	 * Looks up the client id in preferences first and then in the id file. An id found either way
	 * posts the favorite at once. Without one, a registration id triggers createClient, whose
	 * reply then posts the favorite. Without either, the cannot-collect toast is shown.
	 */
	public void prepareClientId() {
		clientId = ClientStore.getClientId(VideoDetailUi.this);
		miid = ClientStore.getRegistId(VideoDetailUi.this);

		if (clientId == null || clientId.equals("")) {
			clientId = ClientStore.readClientIdFile();
		}

		if (clientId != null && !clientId.equals("")) {
			addFavorite(miid);
		} else {
			if (miid != null && !miid.equals("")) {
				getClientID();
			} else {
				ProgressDialog.cancle(false);
				ToastUtil.show(R.string.collect_video_cannot, ToastUtil.ToastType.OK);
			}
		}
	}

	/**
	 * Sends a single "data" form field holding JSON with clientId, the given miid and the static
	 * vid. The parameter shadows the miid field, and the reply is routed under requestFavorite.
	 */
	public void addFavorite(String miid) {

		RequestParams params = new RequestParams("data", "{\"clientId\":\"" + clientId + "\",\"miid\":\"" + miid
				+ "\",\"vid\":\"" + vid + "\"}");
		Logger.error(params.toString());
		getAsyncHttpControl().request(requestFavorite, "http://video.example/index.php/addFavorite", HttpMethod.POST,
				params);
	}

	/**
	 * Joins every locally collected vid with a trailing comma; two saved videos 12 and 34 give
	 * "12,34,". The result is sent with the registration id, the client id, the MAC address and
	 * the device id, so the server can create a client.
	 */
	public void getClientID() {

		List<VideoDetail> collectVideos = CollectDao.getInstance(this).getAll();
		StringBuffer vids = new StringBuffer();
		if (collectVideos != null && collectVideos.size() > 0) {

			for (VideoDetail collectVideo : collectVideos) {

				vids.append(collectVideo.getVid()).append(",");
			}
		}

		String registId = ClientStore.getRegistId(VideoDetailUi.this);
		String telNum = ClientStore.getDeviceId(VideoDetailUi.this);
		String macAddr = ClientStore.getMacAddress(VideoDetailUi.this);

		RequestParams params = new RequestParams("data", "{\"miid\":\"" + registId + "\",\"clientId\":\"" + clientId
				+ "\",\"macId\":\"" + macAddr + "\",\"imei\":\"" + telNum + "\",\"vids\":\"" + vids.toString() + "\"}");
		// [miid], [clientId], [macId], [imei], [vids]
		Logger.error(params.toString());
		getAsyncHttpControl().request(REQ_CLIENTID, "http://video.example/index.php/createClient", HttpMethod.POST,
				params);
	}

	/**
	 * Takes vid from the intent extra when one is present. When a detail is already loaded, it
	 * redraws the source row, re-feeds the episode fragment and re-runs the history check, so
	 * returning to the page reflects the current state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String intentVid = getIntent().getStringExtra("vid");
		if (intentVid != null) {
			vid = intentVid;
		}
		if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {

			Map<String, Integer> sourceLogoMap = VideoSourceAdapter.initFromSource().get(
					videoDetail.getCurrentVideoSource().getHost());
			if (sourceLogoMap != null) {
				for (Map.Entry<String, Integer> entry : sourceLogoMap.entrySet()) {
					sourceTitle.setText("来源 : ");
					videoFrom.setText(entry.getKey());
					sourceLogo.setBackgroundResource(entry.getValue());
				}
			} else {
				sourceTitle.setText("来源 : ");
				videoFrom.setText(videoDetail.getCurrentVideoSource().getHost());
				sourceLogo.setBackgroundResource(R.drawable.source_other);
			}

			((VideoEpisodeFragment) fragmentTabs.getFragment(0)).setVideoDetail(videoDetail);
			((VideoEpisodeFragment) fragmentTabs.getFragment(0)).initData();
		}

		if (videoDetail != null) {
			playVideoHistroys = PlayHistoryDao.getInstance(VideoDetailUi.this).getAll();
			for(PlayVideoHistroy his:playVideoHistroys){
				if(his.getVid().equals(videoDetail.getVid())){
					playHistoryView.setText("上次观看至"+his.getPname()+generateTime(Long.parseLong(his.getCurrent())));
					playHistoryView.setVisibility(View.VISIBLE);
					playButton.setText("继续播放");
					isFirstPlay = false;
					playHistory = his;
					break;
				}
			}
			if(isFirstPlay){
				playHistoryView.setVisibility(View.GONE);
				playButton.setText("播放");
			}
		}
	}

	/**
	 * Sets the content view before anything looks views up. The banner is added only when
	 * API_VERSION is null or "1". videoDetail is cleared so the coming reply fills it.
	 */
	@Override
	protected void setupViews() {
		Logger.error("initLayout");

		setContentView(R.layout.video_detail_ui);

		if (ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1")) {
			initBanner();
		}

		setLeftIconVisible(false);
		setLeftBackVisible(true);

		videoDetail = null;
		
		
		// The favorite lookup needs vid. Without it, favoriteVideo stays null and the icon starts
		// unpressed.
		if (vid != null) {
			favoriteVideo = CollectDao.getInstance(VideoDetailUi.this).getByVid(vid);
		}

		if (pushEnabled == true) {
			com.xiaomi.mipush.sdk.MiPushClient.reportPushOpened(VideoDetailUi.this, pushAlias);
		}

		setRightSearchImage(R.drawable.icon_titlebar_home);
		setRightDownloadImage(favoriteVideo != null ? R.drawable.icon_titlebar_favorites_press
				: R.drawable.base_collect_selector);
		setMoreBackground(R.drawable.icon_titlebar_share);

		// Views and tabs must exist before initData posts the request, because the reply handler
		// writes to them.
		initView();
		initData();
	}

	/**
	 * Binds the play, download and source-row clicks to this activity and stores the label views
	 * that the reply handlers fill, then builds the tabs.
	 */
	public void initView() {
		playButton = (TextView) findViewById(R.id.play_video_view);
		playButton.setOnClickListener(this);
		findViewById(R.id.video_offline_download_tv).setOnClickListener(this);

		findViewById(R.id.source_ll).setOnClickListener(this);
		sourceLogo = (ImageView) findViewById(R.id.source_logo);
		video_logo_view = (ImageView) findViewById(R.id.video_logo_view);

		actorsView = (TextView) findViewById(R.id.actors_view);
		typeView = (TextView) findViewById(R.id.video_space_tv);
		yearView = (TextView) findViewById(R.id.video_year_tv);
		videoListTitle = (TextView) findViewById(R.id.video_list_tv);
		videoFrom = (TextView) findViewById(R.id.video_from_tv);
		videoScore = (TextView) findViewById(R.id.score);

		yearTitleView = (TextView) findViewById(R.id.year_title_view);
		actorsTitleView = (TextView) findViewById(R.id.actors_title_view);
		typeTitleView = (TextView) findViewById(R.id.space_title_view);
		episodeTitle = (TextView) findViewById(R.id.episode_title_view);
		sourceTitle = (TextView) findViewById(R.id.source_title_view);
		playHistoryView = (TextView) findViewById(R.id.play_history);

		initViewPager();
	}

	/**
	 * Shows the loading dialog and posts {"vid":<vid>}. The id is not quoted, so vid "123" is sent
	 * as the number literal 123.
	 */
	public void initData() {
		// 加载进度框
		showProgressDialog();

		RequestParams params = new RequestParams("data", "{\"vid\":" + vid + "}");
		getAsyncHttpControl().request(requestDetail, "http://video.example/index.php/detail", HttpMethod.POST, params);
	}

	/**
	 * 初始化Tab
	 */
	private void initViewPager() {
		// The tab buttons and the indicator line are prepared before the controller is created.
		// The tags are added in the order that fixes indices 0, 1 and 2. The first tab is selected
		// and colored before the change listener is attached.
		tabGroup = (RadioGroup) findViewById(R.id.top);
		fragmentContainer = (FrameLayout) findViewById(R.id.container);
		initTabButtons();
		initTabLine();
		fragmentTabs = new FragmentTabController(this, tabGroup, R.id.container);
		fragmentTabs.addTab("1", VideoEpisodeFragment.class, null);

		fragmentTabs.addTab("2", SimilarVideoFragment.class, null);

		fragmentTabs.addTab("3", VideoDescFragment.class, null);
		fragmentTabs.selectFirst();
		updateTabColors(0);
		currentTab = 0;
		fragmentTabs.setOnTabChangeListener(this);

	}

	/**
	 * Tab切换时刷新对应页面
	 * 
	 * @param index
	 * @param fragment
	 */
	@Override
	public void onTabChanged(int index, Fragment fragment) {
		// Index 0 reloads the episode list and index 1 loads similar videos. Index 2 hands the
		// current detail to the description fragment, and that detail is null until the detail
		// reply has arrived.
		switch (index) {
		// 列表
		case 0:
			((VideoEpisodeFragment) fragment).initData();
			updateTabColors(0);
			break;
		// 相关
		case 1:
			((SimilarVideoFragment) fragment).loadSimilarVideos();
			updateTabColors(1);
			break;
		// 简介
		case 2:
			if (fragmentTabs != null && fragmentTabs.getFragment(2) != null) {
				((VideoDescFragment) fragmentTabs.getFragment(2)).setVideoDetail(videoDetail);
			}
			updateTabColors(2);
			break;
		default:
			break;
		}
	}

	/**
	 * The selected tab uses main_bottom_line_color and the others main_menu_more_bg_color. The
	 * indicator's left margin becomes tabWidth times the index, so with tabWidth 360 index 2 moves
	 * it to 720. An unknown index keeps the previous offset.
	 */
	private void updateTabColors(int selectIndex) {
		switch (selectIndex) {
		case 0:
			// 列表
			tabOneButton.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
			tabTwoButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			tabThreeButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			currentTab = 0;
			lineOffset = 0;
			break;
		case 1:
			tabOneButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			tabTwoButton.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
			tabThreeButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			currentTab = 1;
			lineOffset = tabWidth * 1;
			break;
		case 2:
			tabOneButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			tabTwoButton.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
			tabThreeButton.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
			currentTab = 2;
			lineOffset = tabWidth * 2;
			break;
		default:
			break;
		}
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLineView.getLayoutParams();
		layoutParams.leftMargin = lineOffset;
		tabLineView.setLayoutParams(layoutParams);
	}

	/**
	 * Replaces each radio button's circle with a transparent drawable, so only the text shows.
	 */
	private void initTabButtons() {
		tabOneButton = (RadioButton) findViewById(R.id.tv_common_sub_tab1);
		tabTwoButton = (RadioButton) findViewById(R.id.tv_common_sub_tab2);
		tabThreeButton = (RadioButton) findViewById(R.id.tv_common_sub_tab3);

		tabOneButton.setButtonDrawable(android.R.color.transparent);
		tabTwoButton.setButtonDrawable(android.R.color.transparent);
		tabThreeButton.setButtonDrawable(android.R.color.transparent);
	}

	/**
	 * Divides the screen width by three for both the indicator width and tabWidth. A width of 1080
	 * gives 360 for each.
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		tabLineView = (ImageView) findViewById(R.id.iv_common_sub_tab_line);
		ViewGroup.LayoutParams params = tabLineView.getLayoutParams();
		params.width = width / 3;
		tabWidth = (int) (width / 3.0);
	}

	/**
	 * Shows the loading dialog with a cancel listener bound to this activity.
	 */
	private void showProgressDialog() {
		VideoDetailProgressCancelListener cancelListener = new VideoDetailProgressCancelListener(this);
		ProgressDialog.show(this, false, this.getString(R.string.loading_text), cancelListener);
	}

	/**
	 * Starts playback only when a current Source exists. Its papiurl, the detail and isFirstPlay
	 * go to VideoViewBuffer.start, and otherwise nothing happens.
	 */
	final void playCurrent() {
		if (videoDetail != null) {
			Source currPlaySource = videoDetail.getCurrentSource();
			if (currPlaySource != null) {
				VideoViewBuffer.start(this, currPlaySource.getPapiurl(), videoDetail, isFirstPlay);
			}
		}
	}

	/**
	 * 
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// The source row opens a chooser dialog only when the detail has at least one video
		// source.
		switch (v.getId()) {
		case R.id.source_ll:
			if (videoDetail != null && videoDetail.getVideoSources() != null && videoDetail.getVideoSources().size() > 0) {
				sourceAdapter = new VideoSourceAdapter(this, videoDetail.getVideoSources());
				CommonDialog dialog = new CommonDialog(this, 1);
				dialog.setAdapter("选择播放和下载源", sourceAdapter, new VideoSourceItemClickListener(this, dialog));
				dialog.showDialog();
			}
			break;
		case R.id.play_video_view:

			// With the network up and the notify setting on, a non-zero network type shows the
			// data-usage confirm dialog. Otherwise playback starts right away, resuming from
			// history when a record matched. Without a network, an info dialog is shown.
			if (NetworkMonitor.getInstance().isNetworkAvailable()) {
				if (playbackPolicy.isNetworkNotify()) {
					if (NetworkMonitor.getInstance().getNetworkType() != 0) {
						CommonDialog dialog = new CommonDialog(this, 0);
						dialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放", new VideoDetailDialogConfirmListener(
								this, dialog), new VideoDetailCloseDialogListener(this, dialog));
						dialog.showDialog();
					} else {
						if(!isFirstPlay){
							playFromHistory(playHistory);
						}else{
							playCurrent();
						}
					}
				} else {
					if(!isFirstPlay){
						playFromHistory(playHistory);
					}else{
						playCurrent();
					}
				}
			} else {
				CommonDialog dialog = new CommonDialog(this, 2);
				dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new VideoDetailHideDialogListener(this, dialog));
				dialog.showDialog();
			}
			break;
		// The download setting skips the prompt entirely. Otherwise a non-zero network type asks
		// first, and type 0 opens the episode list directly.
		case R.id.video_offline_download_tv:
			if (NetworkMonitor.getInstance().isNetworkAvailable()) {
				if (playbackPolicy.isNetworkDownload()) {
					openEpisodeList();
				} else {
					if (NetworkMonitor.getInstance().getNetworkType() != 0) {
						CommonDialog dialog = new CommonDialog(this, 0);
						dialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线",
								new VideoDetailWatchDialogListener(this, dialog), new VideoDetailDismissDialogListener(
										this, dialog));
						dialog.showDialog();
					} else {
						openEpisodeList();
					}
				}
			} else {
				CommonDialog dialog = new CommonDialog(this, 2);
				dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new VideoDetailExitDialogListener(this, dialog));
				dialog.showDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the episode list with the vid, the current source's eid and web type, and the full
	 * source list. Nothing happens before a source is current.
	 */
	public void openEpisodeList() {
		if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {
			EpisodeListUi.start(VideoDetailUi.this, videoDetail.getVid(), videoDetail.getCurrentVideoSource().getEid(),
					videoDetail.getCurrentVideoSource().getWebType(), (ArrayList<VideoSource>) videoDetail.getVideoSources());
		}
	}

	/**
	 * After finishing, clears VideoEpisodeFragment's static source list so the next detail page
	 * does not start with these entries.
	 */
	@Override
	public void finish() {
		super.finish();
		if (VideoEpisodeFragment.sources != null) {
			VideoEpisodeFragment.sources.clear();
		}
	}
	
	/**
	 * Converts milliseconds to mm:ss, adding hh when at least one hour is present. 65000 gives
	 * "01:05" and 3725000 gives 3725 s, which is "01:02:05". Positions over Integer.MAX_VALUE
	 * seconds overflow the int cast.
	 */
	public String generateTime(long position) {
		int totalSeconds = (int) (position / 1000);

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
	}
	
	/**
	 * Builds a detail from the history record's id, name, type, last number and definition. When
	 * the record's orderid is among the loaded sources, the saved episode fields are used with the
	 * current source's api url; otherwise the current source is used. Any exception falls back to
	 * the history fields.
	 */
	public void playFromHistory(PlayVideoHistroy history){
		his_detail = new VideoDetail();
		his_detail.setVid(history.getVid());
		his_detail.setName(history.getVideoName());
		his_detail.setVType(history.getVType());
		his_detail.setLastNum(history.getLastNum());
		
		Definition def = new Definition();
		def.setdName(history.getDefinitionName());
		def.setdUrlAdd(history.getDefinitionUrl());
		
		his_detail.setCurrentDefinition(def);
		
		Source currPlaySource = new Source();
		
		try {
			if(hasSourceOrder(videoDetail.getSources(), history)){
				currPlaySource.setPname(history.getPname());
				currPlaySource.setPvideourl(history.getPvideourl());
				currPlaySource.setPdataurl(history.getPdataurl());
				currPlaySource.setPapiurl(videoDetail.getCurrentSource().getPapiurl());
				currPlaySource.setOrderid(history.getOrderid());
			}else{
				currPlaySource = videoDetail.getCurrentSource();
			}
		} catch (Exception e) {
			currPlaySource.setPname(history.getPname());
			currPlaySource.setPvideourl(history.getPvideourl());
			currPlaySource.setPdataurl(history.getPdataurl());
			if(videoDetail != null && videoDetail.getCurrentSource() != null){
					currPlaySource.setPapiurl(videoDetail.getCurrentSource().getPapiurl());
			}
			currPlaySource.setOrderid(history.getOrderid());
		}
		
		VideoSource vs = new VideoSource();
		// Copies the current VideoSource. If videoDetail or its current source is null, the
		// exception switches to the saved history values.
		try {
			vs.setEid(videoDetail.getCurrentVideoSource().getEid());
			vs.setHost(videoDetail.getCurrentVideoSource().getHost());
			vs.setRType(videoDetail.getCurrentVideoSource().getRType());
			vs.setDownloadFlag(videoDetail.getCurrentVideoSource().getDownloadFlag());
			vs.setTitle(videoDetail.getCurrentVideoSource().getTitle());
			vs.setWebType(videoDetail.getCurrentVideoSource().getWebType());
		} catch (Exception e) {
			vs.setEid(history.getEid());
			vs.setHost(history.getHost());
			vs.setRType(history.getRType());
			vs.setDownloadFlag(history.getDownloadFlag());
			vs.setTitle(history.getTitle());
			vs.setWebType(history.getWebType());
		}
		
		his_detail.setCurrentSource(currPlaySource);
		his_detail.setCurrentVideoSource(vs);
		
		// his_detail is never null here. The source check matters when the else branch copied a
		// null current source, and in that case nothing plays.
		if (his_detail != null && his_detail.getCurrentSource() != null) {
			VideoViewBuffer.start(this, his_detail.getCurrentSource().getPapiurl(), his_detail, false);
		}
	}

	/**
	 * Returns false for null or empty sources or a null history. A source with a null orderid
	 * throws, and the caller's catch then uses the history fields.
	 */
	private boolean hasSourceOrder(List<Source> sources,PlayVideoHistroy history){
		if(sources == null || sources.size() <= 0 || history == null){
			return false;
		}else{
			for(Source s:sources){
				if(s.getOrderid().equals(history.getOrderid())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Empties the container before adding the banner view, then fetches an ad and attaches the
	 * listener.
	 */
	private void initBanner() {
		bannerContainer = (RelativeLayout) this.findViewById(R.id.bannercontainer);
		bannerAd = new AdView(this, AdSize.BANNER, "GDT_APP_ID", "GDT_BANNER_POS_ID");
		bannerContainer.removeAllViews();
		bannerContainer.addView(bannerAd);
		bannerAd.fetchAd(new AdRequest());
		bannerAd.setAdListener(new VideoDetailAdListener(this));
	}

	/**
	 * Saves the detail, the liked list and the source list as Serializable extras, so onCreate can
	 * rebuild the page without a new request.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.error("onSaveInstanceState");

		outState.putSerializable("detail", videoDetail);
		outState.putSerializable("likeList", likeVideos);
		outState.putSerializable("videoSource", videoSources);
	}

	/**
	 * Restores the three saved values after super.onCreate and redraws from them when a saved
	 * state exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			videoDetail = (VideoDetail) savedInstanceState.getSerializable("detail");
			likeVideos = (ArrayList<VideoDetail>) savedInstanceState.getSerializable("likeList");
			videoSources = (ArrayList<VideoSource>) savedInstanceState.getSerializable("videoSource");
			restoreState();
		}
	}

	/**
	 * Redraws the page from the restored values without a network call. It repeats the
	 * detail-reply steps: the history check, reattaching sources, the source row, the episode
	 * fragment, the cover, the title, the rating badge and the type-dependent rows.
	 */
	private void restoreState() {

		if (videoDetail != null) {
			playVideoHistroys = PlayHistoryDao.getInstance(VideoDetailUi.this).getAll();
			for(PlayVideoHistroy his:playVideoHistroys){
				if(his.getVid().equals(videoDetail.getVid())){
					playHistoryView.setText("上次观看至"+his.getPname()+generateTime(Long.parseLong(his.getCurrent())));
					playHistoryView.setVisibility(View.VISIBLE);
					playButton.setText("继续播放");
					isFirstPlay = false;
					playHistory = his;
					break;
				}
			}
			if(isFirstPlay){
				playHistoryView.setVisibility(View.GONE);
				playButton.setText("播放");
			}
			
			// The restored source list is attached again, and its first entry becomes current, as
			// in the reply handler.
			if (videoDetail != null && videoSources != null && videoSources.size() > 0) {
				videoDetail.setVideoSources(videoSources);
				videoDetail.setCurrentVideoSource(videoDetail.getVideoSources().get(0));
			}

			if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {

				Map<String, Integer> sourceLogoMap = VideoSourceAdapter.initFromSource().get(
						videoDetail.getCurrentVideoSource().getHost());

				if (sourceLogoMap != null) {
					for (Map.Entry<String, Integer> entry : sourceLogoMap.entrySet()) {
						sourceTitle.setText("来源 : ");
						videoFrom.setText(entry.getKey());
						sourceLogo.setBackgroundResource(entry.getValue());
					}
				} else {
					sourceTitle.setText("来源 : ");
					videoFrom.setText(videoDetail.getCurrentVideoSource().getHost());
					sourceLogo.setBackgroundResource(R.drawable.source_other);
				}
			}
			((VideoEpisodeFragment) fragmentTabs.getFragment(0)).setVideoDetail(videoDetail);
			((VideoEpisodeFragment) fragmentTabs.getFragment(0)).initData();

			ImageLoaderHelper.displayImage(videoDetail.getCover_url(), video_logo_view, 4, 0);
			setTitleLimited(videoDetail.getName(), YtvideoApplication.getInstance().screenWidth * 2 / 5);

			// Uses the same rating buckets as the reply handler. Level 1, 2 or 3 picks the badge
			// background, and anything else hides the badge.
			int level = StringUtils.getRatingLevel(videoDetail.getRating());
			if (level == 1) {
				videoScore.setText(videoDetail.getRating());
				videoScore.setBackgroundResource(R.drawable.score_1);
				videoScore.setVisibility(View.VISIBLE);
			} else if (level == 2) {
				videoScore.setText(videoDetail.getRating());
				videoScore.setBackgroundResource(R.drawable.score_2);
				videoScore.setVisibility(View.VISIBLE);
			} else if (level == 3) {
				videoScore.setText(videoDetail.getRating());
				videoScore.setBackgroundResource(R.drawable.score_3);
				videoScore.setVisibility(View.VISIBLE);
			} else {
				videoScore.setVisibility(View.GONE);
			}

			// Integer.parseInt throws on a null or non-numeric restored VType, just as in the
			// reply handler.
			int vType = Integer.parseInt(videoDetail.getVType());

			// 按照API规则来确定显示那些控件
			switch (vType) {

			// Type 1 hides the list and episode titles, shows the type row only when present, and
			// applies the area/year rule.
			case 1:
				videoListTitle.setVisibility(View.GONE);
				episodeTitle.setVisibility(View.GONE);

				actorsTitleView.setText("演员 : ");
				actorsView.setText(videoDetail.getActors());

				if (!StringUtils.isEmpty(videoDetail.getType())) {
					typeTitleView.setText("类型 : ");
					typeView.setText(videoDetail.getType());
				} else {
					typeTitleView.setVisibility(View.GONE);
					typeView.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
				} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("年代 : ");
					yearView.setText(videoDetail.getYearName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setVisibility(View.GONE);
					yearView.setVisibility(View.GONE);
				}
				break;
			
			// Types 13, 14 and 2 hide the type row and apply the same area/year rule.
			case 13:
			case 14:
			case 2:
				actorsTitleView.setText("演员 : ");
				actorsView.setText(videoDetail.getActors());

				typeTitleView.setVisibility(View.GONE);
				typeView.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
				} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("年代 : ");
					yearView.setText(videoDetail.getYearName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setVisibility(View.GONE);
					yearView.setVisibility(View.GONE);
				}
				break;

			case 3:
				actorsTitleView.setText("演员 : ");
				actorsView.setText(videoDetail.getActors());

				typeTitleView.setVisibility(View.GONE);
				typeView.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
				} else if (!StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("年代 : ");
					yearView.setText(videoDetail.getYearName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName());
				} else if (StringUtils.isEmpty(videoDetail.getYearName()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setVisibility(View.GONE);
					yearView.setVisibility(View.GONE);
				}
				break;

			// Type 4 labels the people row as hosts and fills the year row from type and area. For
			// example, "Talk" and "CN" give "Talk/CN".
			case 4:

				actorsTitleView.setText("主持人 : ");
				actorsView.setText(videoDetail.getActors());

				typeTitleView.setVisibility(View.GONE);
				typeView.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(videoDetail.getType()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("类型 : ");
					yearView.setText(videoDetail.getType() + "/" + videoDetail.getAreaName());
				} else if (!StringUtils.isEmpty(videoDetail.getType()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("类型 : ");
					yearView.setText(videoDetail.getType());
				} else if (StringUtils.isEmpty(videoDetail.getType()) && !StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setText("地区 : ");
					yearView.setText(videoDetail.getAreaName());
				} else if (StringUtils.isEmpty(videoDetail.getType()) && StringUtils.isEmpty(videoDetail.getAreaName())) {
					yearTitleView.setVisibility(View.GONE);
					yearView.setVisibility(View.GONE);
				}
				break;

			}
		}
	}

}
