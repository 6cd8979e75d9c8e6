/*
 * Shows the user's offline downloads in two tabs, with index 0 for finished videos and index 1 for
 * videos still downloading, plus an edit bar for select-all and delete and a bar showing storage
 * use. setupViews sets the title bar, reads the storage volume, builds the tabs and, for some API
 * versions, adds a banner ad. onMoreClick, onTabChanged and onResume pass the edit-mode flag into
 * whichever fragment is showing. onClick reads that fragment's static selection set and deletes
 * the selected records through VideoDownloadDao. currentTabIndex chooses the fragment for every
 * action, and the static tabManager, fragmentContainer, currentTab and label views are shared with
 * other classes.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.FragmentTabController;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.ExternalSDInfo;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

/*
 * 功	能 ： 离线下载管理界面
 */
public class OfflineDownloadManagerUi extends BaseTitleActivity implements View.OnClickListener,
		FragmentTabController.OnTabChangeListener {
	private LinearLayout menuLayout;
	private TextView spaceInfoView;
	/**
	 * Public and static, so these always hold the labels of whichever instance last ran
	 * setupViews.
	 */
	public static TextView allSelectView, deleteView;
	/**
	 * True only while menuLayout is visible; onMoreClick sets it after each toggle.
	 */
	private boolean isEditMode = false;
	/**
	 * currentTabIndex starts at 1 because initViewPager opens the last tab, the downloading one.
	 * tabOffset is the underline's left margin and tabWidth is half the screen width.
	 */
	private int tabOffset, tabWidth, currentTabIndex = 1;
	private ImageView tabLineImage;
	private AdView adView;
	private RadioGroup tabGroup;
	public static FragmentTabController tabManager;
	private RelativeLayout bannerContainer;
	private List<ExternalSDInfo> list;
	private ProgressBar progressBar;
	public static FrameLayout fragmentContainer;
	private long totalSize, freeSize;
	/**
	 * Static mirror of the selected tab, written by updateTabState and initViewPager.
	 */
	public static int currentTab = 0;
	private RadioButton tabButton1, tabButton2;

	private SettingsStore storageConfig = new SettingsStore();

	@Override
	public void onRequestSuccess(int what, int statusCode, Header[] headers,
			String response) {

	}

	@Override
	public void onRequestFailure(int what, int statusCode, Header[] headers,
			String response) {

	}

	@Override
	public void onMoreClick() {
		super.onMoreClick();
		// These two ternaries read the visibility before the toggle below. A GONE menu is about to
		// appear, so the button takes its pressed look and the cancel text.
		setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press
				: R.drawable.edit_button);
		setMoreText(menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel
				: R.string.edit);
		menuLayout
				.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
		// Read after the toggle, so this holds the new state.
		isEditMode = menuLayout.getVisibility() == View.VISIBLE ? true : false;
		// Only the visible fragment is told. The finished tab gets updateEditMode, and the
		// downloading tab rebuilds its list with the flag.
		if (currentTabIndex == 0) {
			((OfflineDownloadedFragment) tabManager.getFragment(0))
					.updateEditMode(isEditMode);
		} else if (currentTabIndex == 1) {
			((OfflineDowningFragment) tabManager.getFragment(1))
					.reloadList(isEditMode);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume turns edit mode off in the visible fragment. Any index other than 0 is sent
		// to the downloading fragment.
		if (currentTabIndex == 0) {
			((OfflineDownloadedFragment) tabManager.getFragment(0))
					.updateEditMode(false);
		} else {
			((OfflineDowningFragment) tabManager.getFragment(1)).reloadList(false);
		}
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.offline_download_manager_ui);
		setLeftIconVisible(false);
		setRightDownloadVisible(false);
		setRightSearchVisible(false);
		// The edit button appears only if the DAO holds at least one download record of any kind;
		// otherwise it is hidden.
		if (VideoDownloadDao.getInstance(this).queryAll().size() > 0) {
			setMoreBackground(R.drawable.edit_button);
			setMoreText(R.string.edit);
		} else {
			setMoreVisible(false);
		}
		setLeftBackVisible(true);
		setSearchLayoutVisible(false);
		setTitleRes(R.string.offline_download_title);

		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		deleteView = (TextView) findViewById(R.id.del_select_view);
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		spaceInfoView = (TextView) findViewById(R.id.space_info);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		deleteView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		// Must run after spaceInfoView and progressBar are looked up above, because it writes to
		// both.
		refreshStorageInfo();
		initViewPager();
		// The banner is added only when API_VERSION is null or "1".
		if (ApiConfig.API_VERSION == null
				|| ApiConfig.API_VERSION.equals("1")) {
			initBanner();
		}
	}

	private void initViewPager() {
		tabGroup = (RadioGroup) findViewById(R.id.top);
		fragmentContainer = (FrameLayout) findViewById(R.id.container);
		initTabButtons();
		initTabLine();
		// The controller swaps fragments inside R.id.container as tabGroup changes. Tabs get
		// indices in the order they are added, which the casts of getFragment(0) and
		// getFragment(1) depend on.
		tabManager = new FragmentTabController(this, tabGroup, R.id.container);
		tabManager.addTab("1", new OfflineDownloadedFragment(), null);
		tabManager.addTab("2", new OfflineDowningFragment(), null);
		// selectLast opens index 1, and updateTabState(1) brings the button colours and underline
		// into line with it.
		tabManager.selectLast();
		updateTabState(1);
		currentTab = 1;
		tabManager.setOnTabChangeListener(this);
	}

	@Override
	public void onTabChanged(int previousIndex, Fragment fragment) {

		// The value is used as the index of the tab whose fragment is passed in, and that fragment
		// is cast to match.
		switch (previousIndex) {
		case 0:
			this.currentTabIndex = 0;
			((OfflineDownloadedFragment) fragment).updateEditMode(false);
			this.updateTabState(0);
			menuLayout.setVisibility(View.GONE);
			break;
		case 1:
			this.currentTabIndex = 1;
			((OfflineDowningFragment) fragment).reloadList(false);
			this.updateTabState(1);
			menuLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Every tab change puts the edit button and both labels back to their defaults, which also
		// drops any count shown on the delete label.
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		allSelectView.setText("全选");
		deleteView.setText("删除");
	}

	/**
	 * Colours the chosen tab with main_bottom_line_color and the other with
	 * main_menu_more_bg_color, then moves the underline to index × tabWidth. For example, on a
	 * 1080-pixel screen tabWidth is 540, so tab 1 gives a left margin of 540. Any other index
	 * keeps the previous offset.
	 */
	private void updateTabState(int previousIndex) {

		switch (previousIndex) {
		case 0:
			tabButton1.setTextColor(getResources().getColor(
					R.color.main_bottom_line_color));
			tabButton2.setTextColor(getResources().getColor(
					R.color.main_menu_more_bg_color));
			currentTab = 0;
			tabOffset = 0;
			break;
		case 1:
			tabButton1.setTextColor(getResources().getColor(
					R.color.main_menu_more_bg_color));
			tabButton2.setTextColor(getResources().getColor(
					R.color.main_bottom_line_color));
			currentTab = 1;
			tabOffset = tabWidth * 1;
			break;
		default:
			break;
		}
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLineImage
				.getLayoutParams();
		layoutParams.leftMargin = tabOffset;
		tabLineImage.setLayoutParams(layoutParams);
	}

	private void initTabButtons() {
		tabButton1 = (RadioButton) findViewById(R.id.tv_common_sub_tab1);
		tabButton2 = (RadioButton) findViewById(R.id.tv_common_sub_tab2);
		// A transparent button drawable hides the radio circle, so only the text shows.
		tabButton1.setButtonDrawable(android.R.color.transparent);
		tabButton2.setButtonDrawable(android.R.color.transparent);
	}

	private void initTabLine() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		tabLineImage = (ImageView) findViewById(R.id.iv_common_sub_tab_line);
		ViewGroup.LayoutParams params = tabLineImage.getLayoutParams();
		// The underline is half the screen wide; a 720-pixel screen gives 360.
		params.width = screenW / 2;
		tabWidth = (int) (screenW / 2.0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_select_view:
			// The label text is itself the select-all state. Selecting flips it to the cancel
			// text, and cancelling flips it back.
			if (currentTabIndex == 0) {
				if (allSelectView.getText().toString().equals("全选")) {
					((OfflineDownloadedFragment) tabManager.getFragment(0))
							.selectAll(true);
					allSelectView.setText("取消全选");
					deleteView
							.setText("删除(" + OfflineDownloadedFragment.selectedVids.size()
									+ ")");
				} else if (allSelectView.getText().toString()
						.equals("取消全选")) {
					allSelectView.setText("全选");
					deleteView.setText("删除");
					((OfflineDownloadedFragment) tabManager.getFragment(0))
							.selectAll(false);
				}
			} else {
				if (allSelectView.getText().toString().equals("全选")) {
					((OfflineDowningFragment) tabManager.getFragment(1))
							.selectAll(true);
					deleteView
							.setText("删除(" + OfflineDowningFragment.selectedIds.size()
									+ ")");
					allSelectView.setText("取消全选");
				} else if (allSelectView.getText().toString()
						.equals("取消全选")) {
					allSelectView.setText("全选");
					deleteView.setText("删除");
					((OfflineDowningFragment) tabManager.getFragment(1))
							.selectAll(false);
				}
			}

			break;
		case R.id.del_select_view:
			if (currentTabIndex == 0) {// 删除已下载的视频
				if (OfflineDownloadedFragment.selectedVids.size() > 0) {
					// A return value of 1 is treated as failure. The break skips the reset of the
					// delete label further down.
					if (VideoDownloadDao.getInstance(this).deleteByVids(
							OfflineDownloadedFragment.selectedVids) == 1) {
						ToastUtil.show(
								R.string.del_collect_error,
								ToastUtil.ToastType.ERROR);
						break;
					} else {
						// The selection is cleared before updateEditMode(false), so the fragment
						// redraws with nothing selected.
						OfflineDownloadedFragment.selectedVids.clear();
						((OfflineDownloadedFragment) tabManager.getFragment(0))
								.updateEditMode(false);
					}
				} else {
					ToastUtil.show(
							R.string.select_del_video,
							ToastUtil.ToastType.OK);
				}

			} else {// 删除下载中的视频
				if (OfflineDowningFragment.selectedIds.size() > 0) {
					if (VideoDownloadDao.getInstance(this).deleteByIds(
							OfflineDowningFragment.selectedIds) == 1) {
						ToastUtil.show(
								R.string.del_collect_error,
								ToastUtil.ToastType.ERROR);
						break;
					} else {
						// After downloading items are deleted, the records in state 0 are counted
						// and broadcast under NewHomeActivity.ATTENTION_ACTION. The "count" extra
						// is 0 when the query returns null.
						List<DownVideo> lis = VideoDownloadDao
								.getInstance(
										YtvideoApplication
												.getInstance()
												.getApplicationContext())
								.queryByState(0);

						Intent homeIntent = new Intent(
								NewHomeActivity.ATTENTION_ACTION);
						homeIntent.putExtra("count", lis == null ? 0 : lis.size());
						sendBroadcast(homeIntent);
						OfflineDowningFragment.selectedIds.clear();
						((OfflineDowningFragment) tabManager.getFragment(1))
								.reloadList(false);
					}
				} else {
					ToastUtil.show(
							R.string.select_del_video,
							ToastUtil.ToastType.OK);
				}
			}
			// Reached after a successful delete or an empty selection, and clears any count from
			// the label.
			deleteView.setText("删除");
			break;
		default:
			break;
		}
	}

	private void initBanner() {
		// Clears the container, adds a new banner AdView, requests an ad and attaches a listener.
		bannerContainer = (RelativeLayout) this
				.findViewById(R.id.bannercontainer);
		adView = new AdView(this, AdSize.BANNER,
				"YOUR_QQ_APP_ID", "YOUR_DOWNLOAD_BANNER_POS_ID");
		bannerContainer.removeAllViews();
		bannerContainer.addView(adView);
		adView.fetchAd(new AdRequest());
		adView.setAdListener(new DownloadManagerAdListener(this));

	}

	/**
	 * Uses the saved volume index, or 0 when that index is past the end of the list. The progress
	 * bar shows the percentage used. For example, 32 GB total with 8 GB free gives percent 25, so
	 * progress is 75. Integer division truncates, so 1 free of 3 gives 33 and progress 67.
	 */
	private void refreshStorageInfo() {
		list = StorageUtil.getStorageVolumes(this);
		int type = storageConfig.getLocalSaveAddress();
		if (list != null && list.size() > 0 && type >= list.size()) {
			type = 0;
		}
		storageConfig.setSdcardPath(list.get(type).getPath());
		// The fields start at 0, so after the single call in setupViews they hold that volume's
		// sizes.
		freeSize += list.get(type).getFreeSize();
		totalSize += list.get(type).getTotalSize();
		spaceInfoView
				.setText("总空间" + StorageUtil.formatSize(totalSize) + "/剩余"
						+ StorageUtil.formatSize(freeSize));
		int percent = (int) ((freeSize * 100) / totalSize);
		progressBar.setProgress(100 - percent);
	}

}
