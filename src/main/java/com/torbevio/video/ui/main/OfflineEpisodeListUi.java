/*
 * Lists the finished downloads (state 3) of one video, chosen by the "vid" intent extra, in a list
 * that can switch to an edit mode. Selection lives in the isselect flag of each DownVideo.
 * refreshList sorts downVideos and builds a new adapter with the current isEditMode whenever edit
 * mode, selection or data change. Delete gathers the flagged ids, removes them through
 * VideoDownloadDao and reloads from the database. The "more" row opens the episode list for the
 * last video in the sorted list.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.ExternalSDInfo;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.OfflineEpilsodeAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/*
 * 功	能 ： 离线视频列表个界面
 */
public class OfflineEpisodeListUi extends BaseTitleActivity implements
		View.OnClickListener {
	private LinearLayout menuLayout;
	private TextView spaceInfoView, allSelectView;
	private String vid;
	private String videoName;
	private String sid;
	private String webType;
	private AdView adView;
	/**
	 * Static and public, so other classes can read it. setupViews resets it to false.
	 */
	public static boolean isEditMode = false;
	private RelativeLayout bannerContainer;
	private List<ExternalSDInfo> list;
	private ProgressBar progressBar;
	private long totalSize, freeSize;
	OfflineEpilsodeAdapter adapter;
	private ListView episodeListView;
	List<DownVideo> downVideos = new ArrayList<DownVideo>();
	/**
	 * Rebuilt on each delete click from the rows' isselect flags.
	 */
	List<Integer> selectedIds = new ArrayList<Integer>();
	TextView deleteView;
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
		setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press
				: R.drawable.edit_button);
		setMoreText(menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel
				: R.string.edit);
		menuLayout
				.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
		isEditMode = menuLayout.getVisibility() == View.VISIBLE ? true : false;
		// Building a new adapter is how rows pick up the new edit-mode flag.
		refreshList();
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.offline_episode_ui);
		initBanner();
		vid = getIntent().getStringExtra("vid");
		videoName = getIntent().getStringExtra("videoName");
		sid = getIntent().getStringExtra("sid");
		webType = getIntent().getStringExtra("webType");
		setLeftIconVisible(false);
		setRightDownloadVisible(false);
		setRightSearchVisible(false);
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		setLeftBackVisible(true);
		setSearchLayoutVisible(false);
		// The title comes from the "videoName" intent extra read above.
		setTitleText(videoName);

		// Reset before initView, because that method builds the first adapter from this flag.
		isEditMode = false;
		initView();
		refreshStorageInfo();
		this.findViewById(R.id.offline_more_ll).setOnClickListener(this);
	}

	private void initView() {
		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		deleteView = (TextView) findViewById(R.id.del_select_view);
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		spaceInfoView = (TextView) findViewById(R.id.space_info);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		deleteView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		episodeListView = (ListView) findViewById(R.id.offline_episode_listview);
		loadDownVideos();
		refreshList();
		episodeListView
				.setOnItemClickListener(new OfflineEpisodeItemClickListener(
						OfflineEpisodeListUi.this));
	}

	/**
	 * Replaces downVideos with the state-3 records for this vid, so any selection flags set before
	 * are lost.
	 */
	public void loadDownVideos() {
		downVideos = VideoDownloadDao.getInstance(this).queryByStateAndVid(3,
				vid);
	}

	public void refreshList() {
		// DownVideo serves as its own Comparator. A new adapter is made instead of notifying the
		// old one.
		Collections.sort(downVideos, new DownVideo());
		adapter = new OfflineEpilsodeAdapter(this, downVideos, isEditMode);
		episodeListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.all_select_view:
			if (allSelectView.getText().toString().equals("全选")) {
				// Marks every row. The set call writes back the same object.
				for (int i = 0; i < downVideos.size(); i++) {
					DownVideo dv = downVideos.get(i);
					dv.setIsselect(true);
					downVideos.set(i, dv);
				}
				allSelectView.setText("取消全选");
				// Every row is now selected, so the count is simply the list size.
				deleteView.setText("删除(" + downVideos.size() + ")");
			} else if (allSelectView.getText().toString().equals("取消全选")) {
				allSelectView.setText("全选");
				deleteView.setText("删除");
				for (int i = 0; i < downVideos.size(); i++) {
					DownVideo dv = downVideos.get(i);
					dv.setIsselect(false);
					downVideos.set(i, dv);
				}
			}
			refreshList();
			break;
		case R.id.del_select_view:

			// Cleared first because collectSelectedIds only appends, so ids from an earlier click
			// would otherwise repeat.
			selectedIds.clear();
			collectSelectedIds();
			if (selectedIds.size() > 0) {
				// A return value of 1 is treated as failure. The break skips the reset of the
				// delete label.
				if (VideoDownloadDao.getInstance(this).deleteByIds(selectedIds) == 1) {
					ToastUtil.show(
							R.string.del_collect_error,
							ToastUtil.ToastType.ERROR);
					break;
				} else {
					loadDownVideos();
					refreshList();
					if (downVideos.size() > 0) {
						setMoreVisible(true);
						// The menu is forced visible so that onMoreClick toggles it to GONE, which
						// sets isEditMode false, restores the edit button and rebuilds the list.
						menuLayout.setVisibility(View.VISIBLE);

						onMoreClick();
					} else {
						// When no episodes are left, both the edit button and the menu are hidden.
						setMoreVisible(false);
						menuLayout.setVisibility(View.GONE);
					}

				}
			} else {
				ToastUtil.show(
						R.string.select_del_video,
						ToastUtil.ToastType.OK);
			}
			deleteView.setText("删除");
			break;
		case R.id.offline_more_ll:
			if (downVideos != null && downVideos.size() > 0) {
				// After sorting, the last element supplies vid, sid and webType. An empty list
				// does nothing.
				EpisodeListUi.start(OfflineEpisodeListUi.this,
						downVideos.get(downVideos.size() - 1).getVid(),
						downVideos.get(downVideos.size() - 1).getSid(),
						downVideos.get(downVideos.size() - 1).getWebType(),
						new ArrayList<VideoSource>());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the id of each flagged row to selectedIds and never clears it; callers must do that.
	 */
	final void collectSelectedIds() {
		for (DownVideo dv : downVideos) {
			if (dv.isIsselect()) {
				selectedIds.add(dv.getId());
			}
		}
	}

	private void initBanner() {
		bannerContainer = (RelativeLayout) this
				.findViewById(R.id.bannercontainer);
		adView = new AdView(this, AdSize.BANNER,
				"YOUR_QQ_APP_ID", "YOUR_EPISODE_BANNER_POS_ID");
		bannerContainer.removeAllViews();
		bannerContainer.addView(adView);
		adView.fetchAd(new AdRequest());
		adView.setAdListener(new OfflineEpisodeAdListener(this));

	}

	private void refreshStorageInfo() {
		list = StorageUtil.getStorageVolumes(this);
		int type = storageConfig.getLocalSaveAddress();
		// An out-of-range saved index falls back to volume 0. Progress is the used percentage, so
		// 64 GB total with 16 GB free gives 100 − 25 = 75.
		if (type >= list.size()) {
			type = 0;
		}
		storageConfig.setSdcardPath(list.get(type).getPath());
		freeSize += list.get(type).getFreeSize();
		totalSize += list.get(type).getTotalSize();
		spaceInfoView
				.setText("总空间" + StorageUtil.formatSize(totalSize) + "/剩余"
						+ StorageUtil.formatSize(freeSize));
		int percent = (int) ((freeSize * 100) / totalSize);
		progressBar.setProgress(100 - percent);
	}

}
