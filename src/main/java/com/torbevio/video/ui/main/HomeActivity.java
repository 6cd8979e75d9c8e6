/*
 * Runs the app's home screen. setupViews inflates the layout, registers a connectivity receiver
 * and sends two requests, one for the home feed and one for an update check. Their replies come
 * back through onRequestSuccess or onRequestFailure, told apart by request code. A feed reply
 * fills per-category maps of VideoDetail lists, gives each grid an adapter and starts an
 * auto-advancing banner carousel; radio-group taps later swap which sublist each adapter shows.
 * The carousel's currentBanner is shared between a background scheduler and the main thread under
 * a lock on bannerPager, and the scheduler moves the pager only by sending messages through
 * mHandler.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Banner;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.PackInfo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.MainAdapter;
import com.torbevio.video.ui.adapter.MainVideoAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.play.PlayUtils;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.search.SearchActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.QRCodeShareDialog;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MainContent.CategoryType;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.ToastUtil;

import io.vov.vitamio.widget.NetworkStateReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 首页
 */
public class HomeActivity extends BaseTitleActivity implements Callback,OnPageChangeListener, OnClickListener,OnCheckedChangeListener {
	/**
	 * Refers to the same view as mainScrollView, since both are looked up from main_ui_scrollview;
	 * onRequestSuccess makes it visible once the feed reply is handled.
	 */
	private ScrollView scrollView;
	private MyGridView newsGrid, tvGrid, movieGrid, varietyGrid, animeGrid, lifeGrid, musicGrid, gameGrid, sportGrid, documentaryGrid, educationGrid, originalityGrid;
	private RelativeLayout recommendLayout;
	ViewPager bannerPager;
	private LinearLayout dotContainer, bottomLayout;
	/**
	 * Request codes handed to the HTTP control and passed back to the callbacks, so they can tell
	 * the home feed reply from the update-check reply.
	 */
	private final int REQUEST_BANNERS = 1;
	private final int REQUEST_UPDATE = 2;
	 
	/**
	 * Public and static, so its contents outlive this activity instance and can be read by other
	 * classes. Like the maps below, it is keyed by the sublist names parseHomeData reads: here
	 * newsList, funnyList and entertainmentList.
	 */
	public static HashMap<String, List<VideoDetail>> newsCategories = new HashMap<String, List<VideoDetail>>();
	/**
	 * Each map holds the sublists parseHomeData fills for one category, three keys each and two
	 * for sport; onCheckedChanged reads them back by the same key strings, so a renamed key must
	 * change in both places.
	 */
	private HashMap<String, List<VideoDetail>> movieCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> tvCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> animeCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> varietyCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> lifeCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> musicCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> gameCategories = new HashMap<String, List<VideoDetail>>();
	private HashMap<String, List<VideoDetail>> sportCategories = new HashMap<String, List<VideoDetail>>();
	
	/**
	 * Categories with no tab group; parseHomeData replaces these references outright instead of
	 * filling the lists created here.
	 */
	private List<VideoDetail> documentaryVideos = new ArrayList<VideoDetail>();
	private List<VideoDetail> educationVideos = new ArrayList<VideoDetail>();
	private List<VideoDetail> originalityVideos = new ArrayList<VideoDetail>();
	
	/**
	 * Null until parseHomeData first runs; onCheckedChanged creates an adapter itself if a tab is
	 * tapped before then.
	 */
	private MainAdapter newsAdapter,lifeAdapter, musicAdapter, gameAdapter, sportAdapter, originalityAdapter;
	private MainVideoAdapter movieAdapter,tvAdapter,  varietyAdapter, animeAdapter, documentaryAdapter, educationAdapter;
	private ActionWidget moreActionWidget;
	private View actionView;
	
	/**
	 * The checked button in each group decides which sublist that category's grid shows; all
	 * groups report to this activity.
	 */
	private RadioGroup informationGroup,tvGroup,movieGroup,varietyGroup,animeGroup,lifeGroup,musicGroup,gameGroup,sportGroup;
	
	List<DownVideo> downVideos = new ArrayList<DownVideo>();
	private List<PackInfo> packInfos = new ArrayList<PackInfo>();
	/**
	 * Last banner-switch message built by BannerSwitchTask, written on the scheduler thread while
	 * holding the bannerPager lock.
	 */
	protected Message pendingMessage;
	/**
	 * One entry per banner, parallel to banners and indexed by pager position; both arrays are
	 * built in setupBanners.
	 */
	protected ImageView[] dotViews, bannerViews;
	ScrollView mainScrollView;
	private TextView recommendTitle;
	/**
	 * Set by the information tabs to 0 for news, 1 for entertainment and 2 for funny; onClick
	 * reads it to choose which list the news 'more' button opens.
	 */
	private int currentInfoTab;
	/**
	 * Replaced by the parsed banners array on each feed reply; showBanner reads titles from it and
	 * BannerSwitchTask wraps at its size.
	 */
	List<Banner> banners = new ArrayList<Banner>();
	Handler handler = new HomeHandler(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onRequestSuccess(final int requestCode, final int statusCode,
			Header[] headers, String responseString) {
		try {
			Logger.log(Logger.LogLevel.INFO, responseString);
			switch (statusCode) {
			case HttpStatus.SC_OK:
				if (requestCode == REQUEST_BANNERS) {
					// The view is shown and the loading dialog cancelled before parsing starts.
					scrollView.setVisibility(View.VISIBLE);
					ProgressDialog.cancle(false);
					banners = JsonUtils.parseArray(JsonUtils.getString(responseString, "banners"), Banner.class);
					// The carousel is set up only for a non-empty list, so an empty or missing
					// banners array leaves the pager with no adapter and starts no scheduler.
					if (banners != null && banners.size() > 0) {
						setupBanners(banners);
					}
					// Runs after the banner setup, so an exception thrown while parsing the
					// categories still leaves the carousel running; the exception lands in the
					// catch below.
					parseHomeData(responseString);

					// Posted instead of run inline, so ScrollToTopTask runs only after this
					// callback returns and the grids have their new adapters.
					mainScrollView.post(new ScrollToTopTask(this));
				} else if (requestCode == REQUEST_UPDATE) {
					// The server's success field is read as a string, and only the exact text true
					// shows the dialog; the toMarket field becomes the URL given to the download
					// listener.
					if("true".equals(JsonUtils.getString(responseString, "success"))){
						Logger.log(Logger.LogLevel.INFO, "需要更新");
						UpdateVersion upVersion = JsonUtils.parseObject(
								JsonUtils.getString(responseString, "packageInfo"),
								UpdateVersion.class);
						showUpdateDialog(JsonUtils.getString(responseString, "toMarket"),upVersion);
					} else{
						Logger.log(Logger.LogLevel.INFO, "不需要更新");
					}
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only the feed request shows the error to the user; an update-check failure stays
			// silent.
			if (requestCode == REQUEST_BANNERS) {
				ProgressDialog.cancle(false);
				ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.ERROR);
			}
		}
	}

	/**
	 * Reads each top-level section (news, movies, tvs, animes, varietys, life, music, game, sport)
	 * as a JSON string, then reads named arrays from it into the category maps; documentary,
	 * education and originality are arrays at the top level. Each grid then gets a new adapter
	 * bound to the first sublist of its category, the same list the first button of its radio
	 * group selects: tvGrid starts on tvCategories hotList, matching tv1. Must run after
	 * setupViews has looked up the grids.
	 */
	public void parseHomeData(String homeData) {
		// Reused for every section in turn, so each group of puts must follow the reassignment for
		// its own section.
		String categories = JsonUtils.getString(homeData, "news");
		newsCategories.put(
				"newsList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"newsList"), VideoDetail.class));
		newsCategories.put(
				"funnyList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"funnyList"), VideoDetail.class));
		newsCategories.put(
				"entertainmentList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"entertainmentList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "movies");
		movieCategories.put(
				"hotList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"hotList"), VideoDetail.class));
		movieCategories.put(
				"actionList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"actionList"), VideoDetail.class));
		movieCategories.put(
				"funnyList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"funnyList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "tvs");
		tvCategories.put(
				"hotList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"hotList"), VideoDetail.class));
		tvCategories.put(
				"koreanList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"koreanList"), VideoDetail.class));
		tvCategories.put(
				"usaList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"usaList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "animes");
		animeCategories.put(
				"hotList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"hotList"), VideoDetail.class));
		animeCategories.put(
				"parentingList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"parentingList"), VideoDetail.class));
		animeCategories.put(
				"overseasList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"overseasList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "varietys");
		varietyCategories.put(
				"hotList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"hotList"), VideoDetail.class));
		varietyCategories.put(
				"hktList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"hktList"), VideoDetail.class));
		varietyCategories.put(
				"overseasList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"overseasList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "life");
		lifeCategories.put(
				"sexList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"sexList"), VideoDetail.class));
		lifeCategories.put(
				"travelingList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"travelingList"), VideoDetail.class));
		lifeCategories.put(
				"fashionList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"fashionList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "music");
		musicCategories.put(
				"trendList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"trendList"), VideoDetail.class));
		musicCategories.put(
				"liveList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"liveList"), VideoDetail.class));
		musicCategories.put(
				"hkList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories, "hkList"),
						VideoDetail.class));

		categories = JsonUtils.getString(homeData, "game");
		gameCategories.put(
				"competitiveList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"competitiveList"), VideoDetail.class));
		gameCategories.put(
				"newsList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"newsList"), VideoDetail.class));
		gameCategories.put(
				"musicList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"musicList"), VideoDetail.class));

		categories = JsonUtils.getString(homeData, "sport");
		sportCategories.put(
				"sportList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"sportList"), VideoDetail.class));
		sportCategories.put(
				"newsList",
				JsonUtils.parseArray(
						JsonUtils.getString(categories,
								"newsList"), VideoDetail.class));

		// These three fields are replaced with whatever parseArray returns, so the lists created
		// at construction are dropped.
		documentaryVideos = JsonUtils.parseArray(JsonUtils.getString(homeData,
				"documentary"), VideoDetail.class);
		educationVideos = JsonUtils.parseArray(JsonUtils.getString(homeData,
				"education"), VideoDetail.class);
		originalityVideos = JsonUtils.parseArray(JsonUtils.getString(homeData,
				"originality"), VideoDetail.class);

		// Rebuilt on every call, so after a reload each grid starts again from its category's
		// first sublist.
		newsAdapter = new MainAdapter(this, newsCategories.get("newsList"),
				CategoryType.NEWS);
		tvAdapter = new MainVideoAdapter(this, tvCategories.get("hotList"),
				CategoryType.TVS);
		movieAdapter = new MainVideoAdapter(this,
				movieCategories.get("hotList"),
				CategoryType.MOIVES);
		varietyAdapter = new MainVideoAdapter(this,
				varietyCategories.get("hotList"),
				CategoryType.VARIETYS);
		animeAdapter = new MainVideoAdapter(this,
				animeCategories.get("hotList"),
				CategoryType.ANIMS);
		lifeAdapter = new MainAdapter(this, lifeCategories.get("sexList"),
				CategoryType.LIFE);
		musicAdapter = new MainAdapter(this, musicCategories.get("trendList"),
				CategoryType.MUSIC);
		gameAdapter = new MainAdapter(this,
				gameCategories.get("competitiveList"),
				CategoryType.GAME);
		sportAdapter = new MainAdapter(this, sportCategories.get("sportList"),
				CategoryType.SPORT);
		documentaryAdapter = new MainVideoAdapter(this, documentaryVideos,
				CategoryType.DOCUMENTARY);
		educationAdapter = new MainVideoAdapter(this, educationVideos,
				CategoryType.EDUCATION);
		originalityAdapter = new MainAdapter(this, originalityVideos,
				CategoryType.ORIGINALITY);

		// Setting an adapter redraws the grid; MyGridView instances are used from inside
		// mainScrollView.
		tvGrid.setAdapter(tvAdapter);
		movieGrid.setAdapter(movieAdapter);
		animeGrid.setAdapter(animeAdapter);
		varietyGrid.setAdapter(varietyAdapter);
		newsGrid.setAdapter(newsAdapter);
		lifeGrid.setAdapter(lifeAdapter);
		musicGrid.setAdapter(musicAdapter);
		gameGrid.setAdapter(gameAdapter);
		sportGrid.setAdapter(sportAdapter);
		documentaryGrid.setAdapter(documentaryAdapter);
		educationGrid.setAdapter(educationAdapter);
		originalityGrid.setAdapter(originalityAdapter);
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String responseString) {
		ProgressDialog.cancle(false);
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.ERROR);
	}
	
	/**
	 * Registered in setupViews and unregistered in onDestroy; the two calls must stay paired,
	 * because unregisterReceiver throws for a receiver that is not registered.
	 */
	private NetworkStateReceiver networkReceiver;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		if (bannerExecutor != null) {
			bannerExecutor.shutdownNow();
		}
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.main_layout);
		// The loading dialog opened here is closed by onRequestSuccess, by its catch block or by
		// onRequestFailure.
		showProgressDialog();
		networkReceiver = new NetworkStateReceiver();
		IntentFilter filter = new IntentFilter();  
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        registerReceiver(networkReceiver, filter);  
		// This activity acts as the Handler.Callback, so MSG_SWITCH_BANNER messages from
		// BannerSwitchTask arrive in handleMessage on the thread that runs setupViews.
		mHandler = new Handler(this);
		setTitleRes(R.string.icon_titlebar_main_title);
		// 请求首页数据
		requestHomeData();
		// These view fields are assigned only after requestHomeData has been called; parseHomeData
		// and showBanner rely on them being set by the time the reply is handled.
		recommendTitle = (TextView) findViewById(R.id.recommend_title_view);
		mainScrollView = (ScrollView) findViewById(R.id.main_ui_scrollview);

		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_video_rll);
		// 新闻GridView
		newsGrid = (MyGridView) findViewById(R.id.main_information_gridview);
		// 电视剧、电影GridView
		tvGrid = (MyGridView) findViewById(R.id.main_tv_gridview);
		movieGrid = (MyGridView) findViewById(R.id.main_movie_gridview);
		// 综艺GridView
		varietyGrid = (MyGridView) findViewById(R.id.main_variety_gridview);
		// 动漫GridView
		animeGrid = (MyGridView) findViewById(R.id.main_animation_gridview);
		// 生活GridView
		lifeGrid = (MyGridView) findViewById(R.id.main_life_gridview);
		// 音乐GridView
		musicGrid = (MyGridView) findViewById(R.id.main_music_gridview);
		// 游戏GridView
		gameGrid = (MyGridView) findViewById(R.id.main_game_gridview);
		// 体育GridView
		sportGrid = (MyGridView) findViewById(R.id.main_sport_gridview);
		// 纪录片GridView
		documentaryGrid = (MyGridView) findViewById(R.id.main_newsreel_gridview);
		// 教育GridView
		educationGrid = (MyGridView) findViewById(R.id.main_education_gridview);
		// 原创GridView
		originalityGrid = (MyGridView) findViewById(R.id.main_creative_video_gridview);
		// banner
		bannerPager = (ViewPager) findViewById(R.id.recommend_video_viewpager);

		// Derives the banner height from the screen width at a ratio of 2.18 to 1. For example, a
		// 1080 px wide screen gives 1080 / 2.18 = 495.4, rounded to 495 px; the pager and its
		// surrounding layout both get this height.
		int i1 = Math.round((float) (YtvideoApplication.getInstance().screenWidth / 2.18));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, i1);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i1);
		bannerPager.setLayoutParams(params);
		recommendLayout.setLayoutParams(llp);
		// Both helper listeners receive this activity. The page-change listener set here is
		// replaced by the activity itself when setupBanners runs.
		OnTouchListener bannerOnTouchListener = new HomeRecommendTouchListener(this); 
		bannerPager.setOnTouchListener(bannerOnTouchListener);
		bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));

		// banner导航
		dotContainer = (LinearLayout) findViewById(R.id.ll_recommend_dot);
		bottomLayout = (LinearLayout) findViewById(R.id.recommend_bottom_ll);
		// Alpha runs from 0 to 255, so 70 makes the caption strip's background about 27 percent
		// opaque.
		bottomLayout.getBackground().setAlpha(70);

		// The popup is built once; every row routes to onClick, which dismisses the popup after
		// handling the tap.
		moreActionWidget = new ActionWidget(this, R.layout.action_view_more);
		actionView = moreActionWidget.getContentView();
		actionView.findViewById(R.id.ll_setting).setOnClickListener(this); // 设置
		actionView.findViewById(R.id.ll_new_found_view).setOnClickListener(this); // 推荐给朋友
		actionView.findViewById(R.id.ll_like).setOnClickListener(this); // 欣赏俺
		actionView.findViewById(R.id.ll_feedback_view).setOnClickListener(this); // 用户反馈
		actionView.findViewById(R.id.qr_code_share_layout).setOnClickListener(this);

		// 各分类的“更多”
		findViewById(R.id.main_information_more).setOnClickListener(this);
		findViewById(R.id.main_tv_more).setOnClickListener(this);
		findViewById(R.id.main_movie_more).setOnClickListener(this);
		findViewById(R.id.main_variety_more).setOnClickListener(this);
		findViewById(R.id.main_animation_more).setOnClickListener(this);
		findViewById(R.id.main_life_more).setOnClickListener(this);
		findViewById(R.id.main_music_more).setOnClickListener(this);
		findViewById(R.id.main_game_more).setOnClickListener(this);
		findViewById(R.id.main_sport_more).setOnClickListener(this);
		findViewById(R.id.main_newsreel_more).setOnClickListener(this);
		findViewById(R.id.main_education_more).setOnClickListener(this);
		findViewById(R.id.main_creative_video_more).setOnClickListener(this);
		
		informationGroup = (RadioGroup) findViewById(R.id.information_group);
		tvGroup = (RadioGroup) findViewById(R.id.main_tv_group);
		movieGroup = (RadioGroup) findViewById(R.id.main_movie_group);
		varietyGroup = (RadioGroup) findViewById(R.id.main_variety_group);
		animeGroup = (RadioGroup) findViewById(R.id.main_animation_group);
		lifeGroup = (RadioGroup) findViewById(R.id.main_life_group);
		musicGroup = (RadioGroup) findViewById(R.id.main_music_group);
		gameGroup = (RadioGroup) findViewById(R.id.main_game_group);
		sportGroup = (RadioGroup) findViewById(R.id.main_sport_group);
		
		informationGroup.setOnCheckedChangeListener(this);
		tvGroup.setOnCheckedChangeListener(this);
		movieGroup.setOnCheckedChangeListener(this);
		varietyGroup.setOnCheckedChangeListener(this);
		animeGroup.setOnCheckedChangeListener(this);
		lifeGroup.setOnCheckedChangeListener(this);
		musicGroup.setOnCheckedChangeListener(this);
		gameGroup.setOnCheckedChangeListener(this);
		sportGroup.setOnCheckedChangeListener(this);

		// Looks up the same id as mainScrollView, so both fields point at one view.
		scrollView = (ScrollView) findViewById(R.id.main_ui_scrollview);
		
		requestUpdateCheck();
	}

	@Override
	public void onMoreClick() {
		super.onMoreClick();
		// 更多
		moreActionWidget.showAsDropDown(titlePanel, YtvideoApplication.getInstance().screenWidth - actionView.getWidth(), 0);
	}

	@Override
	public void onBackClick() {

	}
	
	@Override
	public void onRightSearchClick() {
		super.onRightSearchClick();
		// 搜索
		openActivity(SearchActivity.class);
	}
	
	@Override
	public void onRightDownloadClick() {
		super.onRightDownloadClick();
		// 下载
		openActivity(OfflineDownloadManagerUi.class);
	}
	
	/**
	 * Builds the JSON body by hand from the three entries of AppVersion.getVersionInfo, reading
	 * index 0 as versionName, 1 as versionCode and 2 as channelId. It posts the body as the single
	 * form field data, and the reply arrives under REQUEST_UPDATE.
	 */
	public void requestUpdateCheck(){
		String[] first = AppVersion.getVersionInfo();
		RequestParams params = new RequestParams("data","{\"versionCode\":\""+first[1]+"\",\"versionName\":\""+first[0]+"\",\"channelId\":\""+first[2]+"\"}");
		getAsyncHttpControl().request(REQUEST_UPDATE, "http://video.example/index.php/update", HttpMethod.POST, params);
	}

	@SuppressWarnings("deprecation")
	protected void setupBanners(List<Banner> banners) {
		try {
			dotViews = new ImageView[banners.size()];
			for (int i = 0; i < dotViews.length; i++) {
				ImageView imageView = new ImageView(this);
	            int twelve = getResources().getDimensionPixelSize(R.dimen.public_margin8dp);
	            
	            // The same dimension is used for width and height, so every dot is square;
	            // leftMargin is a raw 10 px and is not scaled for screen density.
	            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(twelve, twelve);
				localLayoutParams.leftMargin = 10;
				imageView.setLayoutParams(localLayoutParams);
				dotViews[i] = imageView;

				// The first dot starts checked to match page 0; showBanner(0) at the end sets the
				// same state again.
				if (i == 0) {
					dotViews[i].setImageResource(R.drawable.ic_dot_check);
				} else {
					dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
				}

				dotContainer.addView(imageView);
			}

			bannerViews = new ImageView[banners.size()];
			for (int i = 0; i < bannerViews.length; i++) {
				ImageView iv = new ImageView(this);
				// Created once and reused by BannerPagerAdapter; images are loaded only when a
				// page is instantiated.
				iv.setScaleType(ScaleType.CENTER_CROP);
				iv.setClickable(true);
				iv.setFocusable(true);
				bannerViews[i] = iv;
			}

			bannerPager.setAdapter( new BannerPagerAdapter());
			// Replaces the HomePageChangeListener set in setupViews, so page changes now go to
			// this activity's onPageSelected.
			bannerPager.setOnPageChangeListener(this);

			// Any earlier scheduler is shut down first so only one task advances the pager;
			// shutdown still lets a run already in progress finish.
			if (bannerExecutor != null) {
				bannerExecutor.shutdown();
			}
			bannerExecutor = Executors.newSingleThreadScheduledExecutor();
			// The first tick comes after 1 second and then one every 2 seconds. Each tick only
			// sends a message; the page change itself happens on the handler's thread.
			bannerExecutor.scheduleAtFixedRate(new BannerSwitchTask(), 1, 2, TimeUnit.SECONDS);

			// Sets the title and dots for page 0 at once instead of waiting for a page-selected
			// callback.
			showBanner(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called for the first page and on every page selection. It copies the pager's current item
	 * into currentBanner under the same lock BannerSwitchTask takes, so the next tick continues
	 * from wherever a swipe left the pager. The title comes from banners at position. The dot
	 * index is position modulo the number of views, which keeps it inside dotViews.
	 */
	private void showBanner(int position) {
		synchronized (bannerPager) {
			currentBanner = bannerPager.getCurrentItem();
		}
		recommendTitle.setText(banners.get(position).getName());
		updateDots(position % bannerViews.length);

		// Removing before posting keeps at most one bannerSwitchRunnable pending, so rapid page
		// changes collapse into a single run 100 ms after the last one.
		mHandler.removeCallbacks(bannerSwitchRunnable);
		mHandler.postDelayed(bannerSwitchRunnable, 100);
	}
	
	/**
	 * Checks only the dot at position and unchecks all others; a position outside 0 to length-1
	 * leaves every dot unchecked.
	 */
	private void updateDots(int position) {
		for (int i = 0; i < dotViews.length; i++) {
			if (i == position) {
				dotViews[i].setImageResource(R.drawable.ic_dot_check);
			} else {
				dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SWITCH_BANNER:
			bannerPager.setCurrentItem(msg.arg1, true);
			break;
		}

		return false;
	}
	@Override
	public void onPageSelected(int arg0) {
		showBanner(arg0);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	
	@Override
	public void onClick(View v) {
		Intent it = null;

		switch (v.getId()) {
		
		// 各分类的“更多”
		case R.id.main_information_more:
			// Uses the chosen information tab: 1 opens the entertainment list with id 8, 2 the
			// funny list with id 9, and 0 or any other value the news list with id 7.
			if(currentInfoTab == 1){
				VideoCategoryListActivity.start(this, R.string.main_entertainment_title, 8);
			}else if(currentInfoTab == 2){
				VideoCategoryListActivity.start(this, R.string.main_funny_title, 9);
			}else{
				VideoCategoryListActivity.start(this, R.string.main_news_title, 7);
			}
			break;
		case R.id.main_tv_more:
			VideoCategoryListActivity.start(this, R.string.main_tv_play_title, 2);
			break;
		case R.id.main_movie_more:
			VideoCategoryListActivity.start(this, R.string.main_video_play_title, 1);
			break;
		case R.id.main_variety_more:
			VideoCategoryListActivity.start(this, R.string.main_variety_title, 4);
			break;
		case R.id.main_animation_more:
			VideoCategoryListActivity.start(this, R.string.main_cartoon_anime_title, 3);
			break;
		case R.id.main_life_more:
			VideoCategoryListActivity.start(this, R.string.main_life_title, 10);
			break;
		case R.id.main_music_more:
			VideoCategoryListActivity.start(this, R.string.main_music_title, 5);
			break;
		case R.id.main_game_more:
			VideoCategoryListActivity.start(this, R.string.main_game_title, 11);
			break;
		case R.id.main_sport_more:
			VideoCategoryListActivity.start(this, R.string.main_sport_title, 6);
			break;
		case R.id.main_newsreel_more:
			VideoCategoryListActivity.start(this, R.string.main_newsreel_title, 13);
			break;
		case R.id.main_education_more:
			VideoCategoryListActivity.start(this, R.string.main_education_title, 14);
			break;
		case R.id.main_creative_video_more:
			VideoCategoryListActivity.start(this, R.string.main_creativeVideo_title, 12);
			break;
		// 更多菜单
		case R.id.ll_setting:
			// 设置
			openActivity(SettingUi.class);
			break;
		case R.id.ll_new_found_view:
			// 推荐给朋友
			it = new Intent();
			it.setAction(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
			it.setType("text/plain");
			startActivity(Intent.createChooser(it, getResources().getString(R.string.vitamio_demo_name)));
			break;
		case R.id.qr_code_share_layout:
			new QRCodeShareDialog(this, 0).show();
			break;
		case R.id.ll_like:
			try {
				// 欣赏我，打开应用市场
				Uri uri = Uri.parse("market://details?id=com.torbevio.video");
				it = new Intent(Intent.ACTION_VIEW, uri);
				// Starts the store in its own task instead of on top of this activity's stack.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
			} catch (Exception e) {
				// 没有安装Market的情况
				ToastUtil.show(R.string.install_text, ToastUtil.ToastType.OK);
			}
			break;
		case R.id.ll_feedback_view:
			// 用户反馈
			openFeedback();
			break;
		default:
			break;
		}
		// Runs after every case, so the popup closes no matter which view was clicked.
		if (moreActionWidget != null && moreActionWidget.isShowing())
			moreActionWidget.dismiss();

	}

	/**
	 * Launches whatever app handles the custom-scheme URI below. Returns true if startActivity did
	 * not throw, and false if it threw, for example when no app can handle the URI; the caller in
	 * onClick ignores the result.
	 */
	public boolean openFeedback() {
		boolean flag = false;
		final Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_GROUP_KEY"));
		try {
			startActivity(intent);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}
	
	private void showProgressDialog() {
		// Shown at the start of setupViews; the listener receives this activity.
		final HomeProgressCancelListener listener = new HomeProgressCancelListener(this);
	    ProgressDialog.show(this, false, getString(R.string.loading_text), listener);
	}

	public void requestHomeData() {
		// Sends an empty string as the body; the reply comes back to onRequestSuccess under
		// REQUEST_BANNERS.
		getAsyncHttpControl().send(REQUEST_BANNERS, "http://video.example/index.php/newhome", "");
	}
	
	/**
	 * A TickerTask built with this activity; showBanner reposts it 100 ms after each page change.
	 */
	private Runnable bannerSwitchRunnable = new TickerTask(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Process.killProcess(Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final CommonDialog cd = new CommonDialog(this, 0);
			cd.setTips(getString(R.string.exit_title),
					getString(R.string.exit_tips), getString(R.string.like),
					getString(R.string.exit), new HomeMarketExitClickListener(this, cd),
					new HomeExitClickListener(this, cd));
			cd.showDialog();
		}
		return false;
	}
	
	/**
	 * Shows InfoTips under the share-tips title with a single confirm button handled by
	 * HomeDismissClickListener.
	 */
	public void showShareTipsDialog(String InfoTips){
		final CommonDialog cd = new CommonDialog(this, 2);
		cd.setTips(getString(R.string.share_tips),
				InfoTips, getString(R.string.confirm),
				new HomeDismissClickListener(this, cd));
		cd.showDialog();
	}
	
	/**
	 * updateUrl is the toMarket string from the update reply. The 'update now' button goes to
	 * UpdateDownloadListener with that URL and the version info, and 'update later' goes to
	 * ForceUpdateListener. updateVersion must not be null, because its update text fills the
	 * dialog.
	 */
	public void showUpdateDialog(String updateUrl,
			UpdateVersion updateVersion) {
		final CommonDialog cd = new CommonDialog(this, 0);
		cd.setTips("版本检测",
				updateVersion.getUpdateInfo(),
				"立即更新", "稍后更新",
				new UpdateDownloadListener(this, updateUrl, cd, updateVersion), new ForceUpdateListener(this, updateVersion, cd));
		cd.showDialog();
	}
	
	/**
	 * Returns the package name of the first entry in packInfos that PlayUtils reports as
	 * installed, checked in list order. Returns an empty string if none is installed or the list
	 * is empty.
	 */
	public String findInstalledPackage(){
		String infoStr = "";
		for(PackInfo pinfo:packInfos){
			if(new PlayUtils().isPackageInstalled(this, pinfo.getPackageName())){
				infoStr = pinfo.getPackageName();
				break;
			}
		}
		return infoStr;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.information1:
			currentInfoTab = 0;
			// newsAdapter is null only before parseHomeData has run; in that case the adapter is
			// created here with the chosen list instead of the default one.
			if(newsAdapter == null){
				newsAdapter = new MainAdapter(this, newsCategories.get("newsList"), CategoryType.NEWS);
				newsGrid.setAdapter(newsAdapter);
			}else{
				newsAdapter.setList(newsCategories.get("newsList"));
				newsAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.information2:
			currentInfoTab = 1;
			if(newsAdapter == null){
				newsAdapter = new MainAdapter(this, newsCategories.get("entertainmentList"), CategoryType.NEWS);
				newsGrid.setAdapter(newsAdapter);
			}else{
				newsAdapter.setList(newsCategories.get("entertainmentList"));
				newsAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.information3:
			currentInfoTab = 2;
			if(newsAdapter == null){
				newsAdapter = new MainAdapter(this, newsCategories.get("funnyList"), CategoryType.NEWS);
				newsGrid.setAdapter(newsAdapter);
			}else{
				newsAdapter.setList(newsCategories.get("funnyList"));
				newsAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv1:
			if(tvAdapter == null){
				tvAdapter = new MainVideoAdapter(this, tvCategories.get("hotList"), CategoryType.TVS);
				tvGrid.setAdapter(tvAdapter);
			}else{
				tvAdapter.setList(tvCategories.get("hotList"));
				tvAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv2:
			if(tvAdapter == null){
				tvAdapter = new MainVideoAdapter(this, tvCategories.get("koreanList"), CategoryType.TVS);
				tvGrid.setAdapter(tvAdapter);
			}else{
				tvAdapter.setList(tvCategories.get("koreanList"));
				tvAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv3:
			if(tvAdapter == null){
				tvAdapter = new MainVideoAdapter(this, tvCategories.get("usaList"), CategoryType.TVS);
				tvGrid.setAdapter(tvAdapter);
			}else{
				tvAdapter.setList(tvCategories.get("usaList"));
				tvAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.movie1:
			if(movieAdapter == null){
				movieAdapter = new MainVideoAdapter(this, movieCategories.get("hotList"), CategoryType.MOIVES);
				movieGrid.setAdapter(movieAdapter);
			}else{
				movieAdapter.setList(movieCategories.get("hotList"));
				movieAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.movie2:
			if(movieAdapter == null){
				movieAdapter = new MainVideoAdapter(this, movieCategories.get("actionList"), CategoryType.MOIVES);
				movieGrid.setAdapter(movieAdapter);
			}else{
				movieAdapter.setList(movieCategories.get("actionList"));
				movieAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.movie3:
			if(movieAdapter == null){
				movieAdapter = new MainVideoAdapter(this, movieCategories.get("funnyList"), CategoryType.MOIVES);
				movieGrid.setAdapter(movieAdapter);
			}else{
				movieAdapter.setList(movieCategories.get("funnyList"));
				movieAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.variety1:
			if(varietyAdapter == null){
				varietyAdapter = new MainVideoAdapter(this, varietyCategories.get("hotList"), CategoryType.VARIETYS);
				varietyGrid.setAdapter(varietyAdapter);
			}else{
				varietyAdapter.setList(varietyCategories.get("hotList"));
				varietyAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.variety2:
			if(varietyAdapter == null){
				varietyAdapter = new MainVideoAdapter(this, varietyCategories.get("hktList"), CategoryType.VARIETYS);
				varietyGrid.setAdapter(varietyAdapter);
			}else{
				varietyAdapter.setList(varietyCategories.get("hktList"));
				varietyAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.variety3:
			if(varietyAdapter == null){
				varietyAdapter = new MainVideoAdapter(this, varietyCategories.get("overseasList"), CategoryType.VARIETYS);
				varietyGrid.setAdapter(varietyAdapter);
			}else{
				varietyAdapter.setList(varietyCategories.get("overseasList"));
				varietyAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.animation1:
			if(animeAdapter == null){
				animeAdapter = new MainVideoAdapter(this, animeCategories.get("hotList"), CategoryType.ANIMS);
				animeGrid.setAdapter(animeAdapter);
			}else{
				animeAdapter.setList(animeCategories.get("hotList"));
				animeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.animation2:
			if(animeAdapter == null){
				animeAdapter = new MainVideoAdapter(this, animeCategories.get("parentingList"), CategoryType.ANIMS);
				animeGrid.setAdapter(animeAdapter);
			}else{
				animeAdapter.setList(animeCategories.get("parentingList"));
				animeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.animation3:
			if(animeAdapter == null){
				animeAdapter = new MainVideoAdapter(this, animeCategories.get("overseasList"), CategoryType.ANIMS);
				animeGrid.setAdapter(animeAdapter);
			}else{
				animeAdapter.setList(animeCategories.get("overseasList"));
				animeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.life1:
			if(lifeAdapter == null){
				lifeAdapter = new MainAdapter(this, lifeCategories.get("sexList"), CategoryType.LIFE);
				lifeGrid.setAdapter(lifeAdapter);
			}else{
				lifeAdapter.setList(lifeCategories.get("sexList"));
				lifeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.life2:
			if(lifeAdapter == null){
				lifeAdapter = new MainAdapter(this, lifeCategories.get("travelingList"), CategoryType.LIFE);
				lifeGrid.setAdapter(lifeAdapter);
			}else{
				lifeAdapter.setList(lifeCategories.get("travelingList"));
				lifeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.life3:
			if(lifeAdapter == null){
				lifeAdapter = new MainAdapter(this, lifeCategories.get("fashionList"), CategoryType.LIFE);
				lifeGrid.setAdapter(lifeAdapter);
			}else{
				lifeAdapter.setList(lifeCategories.get("fashionList"));
				lifeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.music1:
			if(musicAdapter == null){
				musicAdapter = new MainAdapter(this, musicCategories.get("trendList"), CategoryType.MUSIC);
				musicGrid.setAdapter(musicAdapter);
			}else{
				musicAdapter.setList(musicCategories.get("trendList"));
				musicAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.music2:
			if(musicAdapter == null){
				musicAdapter = new MainAdapter(this, musicCategories.get("liveList"), CategoryType.MUSIC);
				musicGrid.setAdapter(musicAdapter);
			}else{
				musicAdapter.setList(musicCategories.get("liveList"));
				musicAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.music3:
			if(musicAdapter == null){
				musicAdapter = new MainAdapter(this, musicCategories.get("hkList"), CategoryType.MUSIC);
				musicGrid.setAdapter(musicAdapter);
			}else{
				musicAdapter.setList(musicCategories.get("hkList"));
				musicAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.game1:
			if(gameAdapter == null){
				gameAdapter = new MainAdapter(this, gameCategories.get("competitiveList"), CategoryType.GAME);
				gameGrid.setAdapter(gameAdapter);
			}else{
				gameAdapter.setList(gameCategories.get("competitiveList"));
				gameAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.game2:
			if(gameAdapter == null){
				gameAdapter = new MainAdapter(this, gameCategories.get("newsList"), CategoryType.GAME);
				gameGrid.setAdapter(gameAdapter);
			}else{
				gameAdapter.setList(gameCategories.get("newsList"));
				gameAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.game3:
			if(gameAdapter == null){
				gameAdapter = new MainAdapter(this, gameCategories.get("musicList"), CategoryType.GAME);
				gameGrid.setAdapter(gameAdapter);
			}else{
				gameAdapter.setList(gameCategories.get("musicList"));
				gameAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.sport1:
			if(sportAdapter == null){
				sportAdapter = new MainAdapter(this, sportCategories.get("sportList"), CategoryType.SPORT);
				sportGrid.setAdapter(sportAdapter);
			}else{
				sportAdapter.setList(sportCategories.get("sportList"));
				sportAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.sport2:
			if(sportAdapter == null){
				sportAdapter = new MainAdapter(this, sportCategories.get("newsList"), CategoryType.SPORT);
				sportGrid.setAdapter(sportAdapter);
			}else{
				sportAdapter.setList(sportCategories.get("newsList"));
				sportAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	
	public int lastTab = 0;
	
	/**
	 * Its pages are the prebuilt bannerViews, so the page count equals the number of parsed
	 * banners. The identity check in isViewFromObject works because instantiateItem returns the
	 * view itself as the page key.
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		final HomeActivity activity = HomeActivity.this;

		@Override
		public int getCount() {
			return bannerViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the pager but stays in bannerViews, so instantiateItem can
			// add the same view back later.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each time a page is instantiated, a new click listener carrying its position is
			// attached, the icon is loaded again and the view is inserted as the pager's first
			// child.
			ImageView iv = bannerViews[position];
			iv.setOnClickListener(new HomeBannerClickListener(this, position));
			ImageLoaderHelper.displayImage(banners.get(position).getIcon(), iv, 0, 0);
			container.addView(iv, 0);

			return iv;
		}
	}
	
	/**
	 * Each call starts a new plain thread running an AutoDownloadTask built with this activity.
	 */
	private void autoStartDownloadThread(){
		new Thread(new AutoDownloadTask(this)).start();
	}
	
	private DownloadManager mDownloadManager;
	
	/**
	 * Maps the download id and type to a task id through mDownloadManager, then acts on that
	 * task's status. Statuses 0, 1 and 4 resume the task, 2 resumes it only under the network
	 * rules below, 3 plays the saved file, and any other status does nothing.
	 */
	final void doAction(long downloadId, int type, int vid) {
		long taskId = mDownloadManager.getTaskId(downloadId, type);
		final int status = mDownloadManager.getStatus(taskId);
		switch (status) {
		case 0:
		case 1:
		case 4:
			mDownloadManager.resumeTask(taskId);
			break;
		case 2:
			// Status 2 resumes only when connected, and then only if the network-download setting
			// is on or the reported network type is 0.
			if (NetworkMonitor.getInstance().isConnected()) {
				SettingsStore spf = new SettingsStore();
				if (spf.isNetworkDownload()) {
					mDownloadManager.resumeTask(taskId);
				} else {
					if (NetworkMonitor.getInstance().getNetworkType() == 0) {
						mDownloadManager.resumeTask(taskId);
					}
				}
			}
			break;
		case 3:
			// Looks up the stored row with state 3 for this vid. If it is found, its fields are
			// copied into a new VideoDetail, Source and VideoSource so VideoViewBuffer can play
			// the saved local file; if no row exists, nothing happens.
			DownVideo video = VideoDownloadDao.getInstance(this).queryOneByStateAndVid(3, vid);
			if(video != null){
				VideoDetail videodetail = new VideoDetail();
				videodetail.setVid(video.getVid());
				videodetail.setName(video.getVideoName());
				videodetail.setVType(video.getVType());
				videodetail.setLastNum(video.getLastNum());
				
				Source source = new Source();
				source.setPname(video.getPname());
				source.setPvideourl(video.getPvideourl());
				source.setPdataurl(video.getPdataurl());
				source.setOrderid(video.getOrderid());
				VideoSource videoSource = new VideoSource();
				videoSource.setEid(video.getEid());
				videoSource.setHost(video.getHost());
				videoSource.setTitle(video.getTitle());
				videoSource.setWebType(video.getWebType());
				videodetail.setCurrentSource(source);
				videodetail.setCurrentVideoSource(videoSource);
				VideoViewBuffer.start(this, video.getLocalSaveFilePath(), videodetail, true);
			}
			break;
		}
	}
	
	/**
	 * Created in setupBanners and replaced each time it runs; shut down in onDestroy.
	 */
	protected ScheduledExecutorService bannerExecutor;
	/**
	 * The what code that handleMessage uses to recognize banner-switch messages.
	 */
	protected final int MSG_SWITCH_BANNER = 11;
	/**
	 * Index of the next page the ticker will send. It is read and written only while holding the
	 * bannerPager lock, by BannerSwitchTask on the scheduler thread and by showBanner on the
	 * handler's thread.
	 */
	protected int currentBanner = 0;
	/**
	 * Created in setupViews with this activity as callback; BannerSwitchTask posts through it
	 * because views must not be touched from the scheduler thread.
	 */
	Handler mHandler;

	// 定时切换banner：把当前位置发给主线程，然后循环前进
	private class BannerSwitchTask implements Runnable {
		/**
		 * Runs on the scheduler thread every 2 seconds. It sends the current index and then
		 * advances, wrapping at banners.size(). With 3 banners the pages sent go 0, 1, 2, 0 and so
		 * on. The lock pairs with the one in showBanner, so a swipe on the main thread and a tick
		 * here never update currentBanner at the same time.
		 */
		public void run() {
			synchronized (bannerPager) {
				pendingMessage = mHandler.obtainMessage();
				pendingMessage.what = MSG_SWITCH_BANNER;
				pendingMessage.arg1 = currentBanner;
				mHandler.sendMessage(pendingMessage);
				currentBanner++;
				// Wraps only on an exact match with ==, so this relies on currentBanner staying
				// below banners.size(); showBanner keeps it there by copying in the pager's
				// current item.
				if (currentBanner == banners.size()) {
					currentBanner = 0;
				}
			}
		}

	}

}
