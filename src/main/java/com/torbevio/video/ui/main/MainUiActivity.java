/*
 * Drives the home screen. setupViews shows a loading dialog, sends the home request and an update
 * check, and wires up the grids, the banner pager and the drop-down menu. Both replies reach
 * onRequestSuccess, which tells them apart by the request code given when sending: the home reply
 * fills the banner carousel and four category grids, and the update reply may open an update
 * dialog. A single-thread scheduler posts a page index to mHandler every two seconds, and mHandler
 * moves the pager on the UI thread; onPageSelected then refreshes the banner title and dots.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Banner;
import com.torbevio.video.model.PackInfo;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.MainVideoAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.play.PlayUtils;
import com.torbevio.video.ui.search.SearchActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.QRCodeShareDialog;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MainContent;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class MainUiActivity extends BaseTitleActivity implements
		Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Request codes passed with each request and switched on in onRequestSuccess to tell the home
	 * reply from the update reply.
	 */
	private static final int HOME_REQUEST_CODE = 1;
	private static final int UPDATE_REQUEST_CODE = 2;
	public static int currentIndex = 0;
	private TextView titleView;
	private ActionWidget actionWidget; // actionWidget
	private View placeholderView;
	private View menuView;
	private PopupWindow popupWindow;
	/**
	 * Candidates that findInstalledPackage checks in list order.
	 */
	private List<PackInfo> packInfos = new ArrayList<PackInfo>();
	ScrollView scrollView;

	// 轮播
	private RelativeLayout recommendLayout;
	ViewPager bannerPager;
	/**
	 * One image per banner, built by showBanners; it must be as long as banners, because the pager
	 * adapter indexes both with the same position.
	 */
	protected ImageView[] bannerImages;
	/**
	 * Page indicators, parallel to bannerImages; updateDots marks exactly one of them.
	 */
	protected ImageView[] bannerDots;
	private LinearLayout dotLayout;

	private LinearLayout bottomLayout;
	// tv
	private MyGridView tvGridView;
	private MainVideoAdapter tvAdapter;
	// movies
	private MyGridView movieGridView;
	private MainVideoAdapter movieAdapter;
	// animes
	private MyGridView animeGridView;
	private MainVideoAdapter animeAdapter;

	private MyGridView varietyGridView;
	private MainVideoAdapter varietyAdapter;
	/**
	 * Created in setupViews with this activity as its callback, so carousel messages sent from the
	 * scheduler thread are handled in handleMessage on the UI thread.
	 */
	Handler mHandler;
	List<Banner> banners = new ArrayList<Banner>();
	private List<VideoDetail> tvVideos = new ArrayList<VideoDetail>();
	private List<VideoDetail> movieVideos = new ArrayList<VideoDetail>();
	private List<VideoDetail> animeVideos = new ArrayList<VideoDetail>();
	private List<VideoDetail> varietyVideos = new ArrayList<VideoDetail>();
	Handler handler = new MainUiRequestHandler(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Closes the progress dialog and shows a share outcome: what 1 is success, 2 is error and 3 is
	 * cancel; any other code is ignored.
	 */
	public class MainMessageHandler extends Handler {

		public MainMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ProgressDialog.cancle(false);
				showShareResult(getString(R.string.share_success));
				break;

			case 2:
				ProgressDialog.cancle(false);
				showShareResult(getString(R.string.share_error));
				break;

			case 3:
				ProgressDialog.cancle(false);
				showShareResult(getString(R.string.share_cancel));
				break;
			}
		}
	}

	/**
	 * Only HTTP 200 is handled, and other status codes are silently dropped. A parse exception is
	 * caught and printed, so a malformed home reply leaves the grids unchanged, and the progress
	 * dialog is closed only once the HOME branch is reached.
	 */
	@Override
	public void onRequestSuccess(int method, int statusCode, Header[] headers,
			String response) {
		try {
			Logger.log(Logger.LogLevel.INFO, response);
			switch (statusCode) {
			case HttpStatus.SC_OK:
				switch (method) {
				case HOME_REQUEST_CODE:
					ProgressDialog.cancle(false);
					// The banners field is replaced even when the list is empty, but the carousel
					// is built only when it holds at least one entry.
					banners = JsonUtils.parseArray(
							JsonUtils.getString(response, "banners"),
							Banner.class);
					if (null != banners && banners.size() > 0) {
						showBanners(banners);
					}
					tvVideos = JsonUtils.parseArray(
							JsonUtils.getString(response, "tvs"),
							VideoDetail.class);
					movieVideos = JsonUtils.parseArray(
							JsonUtils.getString(response, "movies"),
							VideoDetail.class);
					animeVideos = JsonUtils.parseArray(
							JsonUtils.getString(response, "animes"),
							VideoDetail.class);
					varietyVideos = JsonUtils.parseArray(
							JsonUtils.getString(response, "varietys"),
							VideoDetail.class);
					// Each home reply builds fresh adapters over the new lists, rather than
					// updating the old ones in place.
					tvAdapter = new MainVideoAdapter(this, tvVideos,
							MainContent.CategoryType.TVS);
					movieAdapter = new MainVideoAdapter(this, movieVideos,
							MainContent.CategoryType.MOIVES);
					animeAdapter = new MainVideoAdapter(this, animeVideos,
							MainContent.CategoryType.ANIMS);
					varietyAdapter = new MainVideoAdapter(this, varietyVideos,
							MainContent.CategoryType.VARIETYS);
					tvGridView.setAdapter(tvAdapter);
					movieGridView.setAdapter(movieAdapter);
					animeGridView.setAdapter(animeAdapter);
					varietyGridView.setAdapter(varietyAdapter);
					// Posted, so it runs after the current pass that handles the adapters just set
					// on the grids.
					scrollView.post(new MainUiScrollResetRunnable(this));

					break;
				case UPDATE_REQUEST_CODE:
					// The success flag is compared as the string "true", so a missing key or any
					// other value is treated as no update.
					if ("true".equals(JsonUtils.getString(response, "success"))) {
						Logger.log(Logger.LogLevel.INFO, "需要更新");
						UpdateVersion updateVersion = JsonUtils.parseObject(
								JsonUtils.getString(response, "packageInfo"),
								UpdateVersion.class);
						// The toMarket value goes to the dialog together with the parsed package
						// info.
						showUpdateDialog(JsonUtils.getString(response,
								"toMarket"), updateVersion);
					} else {
						Logger.log(Logger.LogLevel.INFO, "不需要更新");
					}
					break;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Used for both request codes, so a failed update check also closes the dialog and shows the
	 * network error toast.
	 */
	@Override
	public void onRequestFailure(int method, int statusCode, Header[] headers,
			String response) {
		ProgressDialog.cancle(false);
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.ERROR);
	}

	private void showProgressDialog() {
		MainUiProgressCancelListener progressCancelListener = new MainUiProgressCancelListener(
				this);
		ProgressDialog.show(this, false, getString(R.string.loading_text),
				progressCancelListener);
	}

	/**
	 * Sent with an empty parameter string; the reply is routed under HOME_REQUEST_CODE.
	 */
	public void loadHomeData() {
		getAsyncHttpControl().request(HOME_REQUEST_CODE,
				"http://api.example/index.php/newhome", "");
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.main_ui);
		showProgressDialog();
		mHandler = new Handler(this);
		setTitleRes(R.string.icon_titlebar_main_title);
		loadHomeData();
		titleView = (TextView) findViewById(R.id.recommend_title_view);
		scrollView = (ScrollView) findViewById(R.id.main_ui_scrollview);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_video_rll);
		tvGridView = (MyGridView) findViewById(R.id.play_tv_gridview);
		movieGridView = (MyGridView) findViewById(R.id.video_play_gridview);
		animeGridView = (MyGridView) findViewById(R.id.cartoon_anime_gridview);
		varietyGridView = (MyGridView) findViewById(R.id.variety_gridview);

		bannerPager = (ViewPager) findViewById(R.id.recommend_video_viewpager);

		int defaultBannerW = YtvideoApplication.getInstance().screenWidth;
		// Keeps the banner at a 2.18:1 ratio to the screen width. For example, a width of 1080
		// gives 1080 / 2.18 = 495.41, which rounds to a height of 495.
		int bannerHeight = Math.round((float) (defaultBannerW / 2.18));

		// A width of -1 is MATCH_PARENT.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				-1, bannerHeight);
		LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
				-1, bannerHeight);
		bannerPager.setLayoutParams(layoutParams);
		recommendLayout.setLayoutParams(centerParams);
		bannerPager.setOnTouchListener(new HomeRecommendTouchListener(this));
		// showBanners later replaces this listener with the activity itself, so this one is only
		// active until banners arrive.
		bannerPager.setOnPageChangeListener(new MainUiPageChangeListener(this));

		dotLayout = (LinearLayout) findViewById(R.id.ll_recommend_dot);
		bottomLayout = (LinearLayout) findViewById(R.id.recommend_bottom_ll);
		// An alpha of 70 out of 255 makes the caption strip behind the title and dots mostly
		// see-through.
		bottomLayout.getBackground().setAlpha(70);

		actionWidget = new ActionWidget(this, R.layout.action_view_more);
		menuView = actionWidget.getContentView();

		// Each menu entry is routed through onClick, which closes the drop-down after handling the
		// click.
		menuView.findViewById(R.id.ll_setting).setOnClickListener(this);
		menuView.findViewById(R.id.ll_new_found_view).setOnClickListener(this);
		menuView.findViewById(R.id.ll_like).setOnClickListener(this);
		menuView.findViewById(R.id.ll_feedback_view).setOnClickListener(this);
		menuView.findViewById(R.id.qr_code_share_layout).setOnClickListener(
				this);

		findViewById(R.id.tv_play_bar_more).setOnClickListener(this);
		findViewById(R.id.video_play_bar_more).setOnClickListener(this);
		findViewById(R.id.main_cartoon_anime_title_bar_more).setOnClickListener(
				this);
		findViewById(R.id.main_variety_title_bar_more).setOnClickListener(this);
		findViewById(R.id.main_micro_video_bar_more).setOnClickListener(this);
		// Runs alongside the home request, and its reply is told apart only by
		// UPDATE_REQUEST_CODE.
		checkUpdate();
	}

	@Override
	public void onMoreClick() {
		super.onMoreClick();
		// The x offset right-aligns the menu under the title panel. For example, a screen width of
		// 1080 and a menu width of 300 give an offset of 780.
		actionWidget.showAsDropDown(
				titlePanel,
				YtvideoApplication.getInstance().screenWidth
						- menuView.getWidth(), 0);
	}

	@Override
	public void onRightSearchClick() {
		super.onRightSearchClick();
		openActivity(SearchActivity.class);
	}

	@Override
	public void onRightDownloadClick() {
		super.onRightDownloadClick();
		openActivity(OfflineDownloadManagerUi.class);
	}

	/**
	 * Left empty, so the title bar's back action does nothing on this screen.
	 */
	@Override
	public void onBackClick() {

	}

	public void checkUpdate() {
		// The version info is built into a hand-written JSON string: index 0 is versionName, 1 is
		// versionCode and 2 is channelId.
		String[] strings = AppVersion.getVersionInfo();
		RequestParams params = new RequestParams("data", "{\"versionCode\":\""
				+ strings[1] + "\",\"versionName\":\"" + strings[0]
				+ "\",\"channelId\":\"" + strings[2] + "\"}");
		getAsyncHttpControl().requestWithParams(UPDATE_REQUEST_CODE,
				"http://api.example/index.php/update", HttpMethod.POST, params);
	}

	/**
	 * Serves one page per prebuilt image in bannerImages. The same ImageView is handed out again
	 * when a position comes back, so destroyItem must detach it from the container before
	 * instantiateItem can add it again.
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		final MainUiActivity activity = MainUiActivity.this;

		@Override
		public int getCount() {
			int count = 0;
			count = bannerImages.length;
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView ivimg = bannerImages[position];
			ivimg.setOnClickListener(new MainUiBannerClickListener(this,
					position));
			ImageLoaderHelper.displayImage(banners.get(position).getIcon(),
					ivimg, 0, 0);
			// Added at child index 0. The pager identifies pages by isViewFromObject rather than
			// by child order.
			container.addView(ivimg, 0);
			return ivimg;
		}

	}

	/**
	 * Builds the dots and page images for the given list, attaches a new adapter and restarts the
	 * auto-advance. Any old scheduler is shut down first, so only one is ever ticking. Its first
	 * tick comes after one second and then one every two seconds. Exceptions are printed and
	 * swallowed, which can leave the carousel half built.
	 */
	protected void showBanners(List<Banner> banners) {
		try {
			// 顶部轮播图片小点
			bannerDots = new ImageView[banners.size()];
			for (int i = 0; i < bannerDots.length; i++) {
				ImageView imageView = new ImageView(this);
				int margin = getResources().getDimensionPixelSize(
						R.dimen.public_margin8dp);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						margin, margin);
				// The left margin is a raw value of 10 pixels, not a dimension resource.
				layoutParams.leftMargin = 10;
				imageView.setLayoutParams(layoutParams);
				bannerDots[i] = imageView;
				// The first dot starts checked because the pager opens on page 0.
				if (i == 0) {
					bannerDots[i].setImageResource(R.drawable.ic_dot_check);
				} else {
					bannerDots[i].setImageResource(R.drawable.ic_dot_uncheck);
				}
				dotLayout.addView(imageView);
			}

			bannerImages = new ImageView[banners.size()];
			for (int i = 0; i < bannerImages.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setClickable(true);
				imageView.setFocusable(true);
				bannerImages[i] = imageView;
			}

			bannerPager.setAdapter(new BannerPagerAdapter());
			// The activity now receives onPageSelected, which keeps the title and dots in step
			// with the pager.
			bannerPager.setOnPageChangeListener(this);
			if (scheduler != null) {
				scheduler.shutdown();
			}
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new BannerSwitchTask(), 1, 2,
					TimeUnit.SECONDS);
			// Set explicitly, because selecting the initial page does not raise onPageSelected.
			showBannerAt(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showShareResult(String desc) {
		CommonDialog dialog = new CommonDialog(this, 2);
		dialog.setTips(getString(R.string.share_tips), desc,
				getString(R.string.confirm),
				new MainUiDismissClickListener(this, dialog));
		dialog.showDialog();
	}

	/**
	 * The first button takes the market URL and the update info; each listener gets the dialog so
	 * that it can dismiss it.
	 */
	public void showUpdateDialog(String marketUrl, UpdateVersion updateVersion) {
		CommonDialog dialog = new CommonDialog(this, 0);
		dialog.setTips("版本检测", updateVersion.getUpdateInfo(), "立即更新",
				"稍后更新", new MainUiUpdateClickListener(this, marketUrl,
						dialog, updateVersion),
				new MainUiUpdateDialogClickListener(this, updateVersion, dialog));
		dialog.showDialog();
	}

	/**
	 * Shared between the UI thread (showBannerAt) and the scheduler thread (BannerSwitchTask);
	 * both access it only while locking bannerPager.
	 */
	protected int currentBannerIndex = 0;
	protected ScheduledExecutorService scheduler;
	/**
	 * Message code that marks a carousel tick in handleMessage.
	 */
	protected final int messageWhat = 11;
	protected Message message;

	/**
	 * Re-reads the pager's current item, so a manual swipe resumes auto-advance from the page the
	 * user landed on. It then cancels any pending bannerSwitchTask before posting it again after
	 * 100 ms, so at most one is queued.
	 */
	private void showBannerAt(int i) {
		synchronized (bannerPager) {
			currentBannerIndex = this.bannerPager.getCurrentItem();
		}
		titleView.setText(banners.get(i).getName());
		// Since i is a pager position below bannerImages.length, the modulo leaves it unchanged.
		// For example, position 2 with 3 images gives 2.
		updateDots(i % bannerImages.length);
		mHandler.removeCallbacks(bannerSwitchTask);
		mHandler.postDelayed(bannerSwitchTask, 100);
	}

	/**
	 * Checks only the dot at the given index and unchecks every other one; an index outside the
	 * range unchecks them all.
	 */
	private void updateDots(int indext) {
		for (int i = 0; i < bannerDots.length; i++) {
			if (i == indext) {
				bannerDots[i].setImageResource(R.drawable.ic_dot_check);
			} else {
				bannerDots[i].setImageResource(R.drawable.ic_dot_uncheck);
			}
		}
	}

	private Runnable bannerSwitchTask = new MainUiTickRunnable(this);

	/**
	 * Runs on the scheduler thread. It sends the current index to mHandler, then advances it and
	 * wraps at banners.size(). With three banners the pages go 0, 1, 2, 0.
	 */
	private class BannerSwitchTask implements Runnable {

		@Override
		public void run() {
			synchronized (bannerPager) {
				message = mHandler.obtainMessage();
				message.what = messageWhat;
				message.arg1 = currentBannerIndex;
				mHandler.sendMessage(message);
				currentBannerIndex++;
				if (currentBannerIndex == banners.size()) {
					currentBannerIndex = 0;
				}
			}
		}

	}

	/**
	 * Runs on the UI thread. The animated page change raises onPageSelected, which updates the
	 * title and dots. Returning false lets the Handler's own handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case messageWhat:
			bannerPager.setCurrentItem(msg.arg1, true);
			break;
		}
		return false;
	}

	/**
	 * Shutting down the scheduler drops its periodic task, so no further ticks are posted after
	 * the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (scheduler != null) {
			scheduler.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		showBannerAt(position);
	}

	@Override
	public void onClick(View view) {
		// The bar buttons open the category list with codes 2 (TV), 1 (movies), 3 (anime) and 4
		// (variety). Clicked ids that have no case only close the menu.
		switch (view.getId()) {
		case R.id.ll_setting:
			openActivity(SettingUi.class);
			break;
		case R.id.ll_new_found_view:
			Intent textIntent = new Intent();
			textIntent.setAction(Intent.ACTION_SEND);
			textIntent.putExtra(Intent.EXTRA_TEXT,
					getResources().getString(R.string.share_content));
			textIntent.setType("text/plain");
			startActivity(Intent.createChooser(textIntent, getResources()
					.getString(R.string.vitamio_demo_name)));
			break;
		case R.id.ll_like:
			// If no installed app handles the market URI, startActivity throws, and the catch
			// shows a toast instead.
			try {
				String str = "market://details?id=com.torbevio.video";
				Uri uri = Uri.parse(str);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.show(R.string.install_text, ToastUtil.ToastType.OK);
			}
			break;
		case R.id.ll_feedback_view:
			openQqFeedback();
			break;
		case R.id.qr_code_share_layout:
			new QRCodeShareDialog(this, 0).show();
			break;
		case R.id.tv_play_bar_more:
			VideoCategoryListUi.start(this, R.string.main_tv_play_title, 2);
			break;
		case R.id.video_play_bar_more:
			VideoCategoryListUi.start(this, R.string.main_video_play_title, 1);
			break;
		case R.id.main_cartoon_anime_title_bar_more:
			VideoCategoryListUi.start(this, R.string.main_cartoon_anime_title, 3);
			break;
		case R.id.main_variety_title_bar_more:
			VideoCategoryListUi.start(this, R.string.main_variety_title, 4);
			break;
		}
		// Closes the drop-down after any click, whether or not the click came from the menu.
		if (null != actionWidget && actionWidget.isShowing()) {
			actionWidget.dismiss();
		}

	}

	/**
	 * Returns false when no activity can handle the URI and startActivity throws.
	 */
	public boolean openQqFeedback() {
		boolean openSuc = true;
		final Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
		try {
			startActivity(intent);
		} catch (Exception e) {
			openSuc = false;
		}
		return openSuc;
	}

	/**
	 * After finishing, the process is killed, so nothing from this app keeps running once the user
	 * backs out of the main screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonDialog commonDialog = new CommonDialog(this, 0);
			commonDialog.setTips(getString(R.string.exit_title),
					getString(R.string.exit_tips), getString(R.string.like),
					getString(R.string.exit),
					new MainUiMarketExitClickListener(this, commonDialog),
					new MainUiExitClickListener(this, commonDialog));
			commonDialog.showDialog();
		}
		return false;
	}

	/**
	 * Returns the package name of the first installed entry in packInfos, or an empty string when
	 * none is installed or the list is empty.
	 */
	public String findInstalledPackage() {
		String findPkgName = "";
		for (PackInfo packInfo : packInfos) {
			findPkgName = packInfo.getPackageName();
			boolean isInstalled = new PlayUtils().isPackageInstalled(this,
					findPkgName);
			if (isInstalled) {
				return findPkgName;
			}
		}
		findPkgName = "";
		return findPkgName;
	}
}
