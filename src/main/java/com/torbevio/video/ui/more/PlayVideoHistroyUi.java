/*
 * Lists the saved playback history, reloading it from PlayHistoryDao on every resume and sorting
 * it before each adapter rebuild. The title-bar edit button toggles an edit mode that shows a
 * delete/select-all menu, and there item taps mark entries by vid. Outside edit mode, a tap checks
 * connectivity and the network-notify setting and may show a confirmation dialog. It then rebuilds
 * a VideoDetail from the stored entry and plays either a finished local download or the stored API
 * URL. A banner ad is attached only for some API versions.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.PlayVideoHistoryAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class PlayVideoHistroyUi extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so the value outlives one activity instance; setupViews resets it to false, and each
     * adapter rebuild passes the current value in.
     */
    public static boolean editMode = false;
    private List<PlayVideoHistroy> playVideoHistroys = new ArrayList<PlayVideoHistroy>();
    /**
     * Rebuilt from the entries' select flags before each use, so those flags are the real
     * selection state.
     */
    private List<String> selectedVids = new ArrayList<String>();

    private PlayVideoHistoryAdapter historyAdapter;
    private ListView playVideoListView;
    private LinearLayout menuLayout;//编辑框
    private TextView delSelectView;
    private TextView allSelectView;
    private TextView normalTipView;
    private VideoDetail currentDetail;//当前的视频信息

    // 广告条
    private RelativeLayout bannerContainer;
    private AdView bannerAdView;

    /**
     * Both HTTP callbacks required by the base activity are left empty on this screen.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String content) {

    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String content) {

    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        //编辑模式
        setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press : R.drawable.edit_button);
        setMoreText(menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel : R.string.edit);
        menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        editMode = menuLayout.getVisibility() == View.VISIBLE ? true : false;
        refreshAdapter();
    }

    /**
     * History is reloaded on every resume. An empty list hides the list and the edit button and
     * shows the tip instead, and it skips the adapter rebuild.
     */
    @Override
    public void onResume() {
        super.onResume();
        playVideoHistroys = PlayHistoryDao.getInstance(this).getAll();
        if (playVideoHistroys.size() > 0) {
            normalTipView.setVisibility(View.GONE);
            playVideoListView.setVisibility(View.VISIBLE);
            setMoreVisible(true);
            refreshAdapter();
        } else {
            setMoreVisible(false);
            normalTipView.setVisibility(View.VISIBLE);
            playVideoListView.setVisibility(View.GONE);
        }
    }

    @Override
	protected void setupViews() {
		setContentView(R.layout.play_video_histroy_ui);
		setLeftIconVisible(false);
		setRightDownloadVisible(false);
		setRightSearchVisible(false);
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		// Reset here because the static flag may still hold true from an earlier instance.
		editMode = false;
		setLeftBackVisible(true);
		setSearchLayoutVisible(false);
		setHistoryVisible(false);
		setTitleRes(R.string.main_menu_history_title);

		initView();
		// The banner is loaded only when API_VERSION is null or equals "1".
		if(ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1")){
			loadBannerAd();
		}
	}
	
	private void initView(){
		playVideoListView = (ListView) findViewById(R.id.play_video_listview);
		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		delSelectView = (TextView) findViewById(R.id.del_select_view);
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		normalTipView = (TextView) findViewById(R.id.normal_tip_view);

		delSelectView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		playVideoListView.setOnItemClickListener(this);
	}
	
	/**
	 * The list is sorted with a PlayVideoHistroy instance as the comparator. A new adapter is
	 * built every time because editMode is handed to its constructor.
	 */
	public void refreshAdapter() {
		Collections.sort(playVideoHistroys, new PlayVideoHistroy());
		historyAdapter = new PlayVideoHistoryAdapter(this, playVideoHistroys, editMode);
		playVideoListView.setAdapter(historyAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayVideoHistroy playVideoHistroy = playVideoHistroys.get(position);
		if(editMode){
			// Every entry whose vid equals the tapped one is toggled, so duplicate vids flip
			// together.
			for (int i = 0; i < playVideoHistroys.size(); i++) {
				PlayVideoHistroy playVideoHistroy2 = playVideoHistroys.get(i);
				if(playVideoHistroy.getVid().equals(playVideoHistroy2.getVid()))
                {
					playVideoHistroy2.setSelect(!playVideoHistroy2.isSelect());
					playVideoHistroys.set(i, playVideoHistroy2);
				}
			}
			historyAdapter.notifyDataSetChanged();
			// The count is recomputed from the flags. For example, two selected entries give the
			// label 删除(2), and zero selected gives plain 删除.
			selectedVids.clear();
			collectSelectedVids();
			if(selectedVids.size() > 0)
				delSelectView.setText("删除("+ selectedVids.size()+")");
			else
				delSelectView.setText("删除");
		}else{
			// There are three outcomes. With no connection, a one-button notice is shown. With a
			// connection, the notify setting on and a network type other than 0, a confirmation
			// dialog is shown. In every other case playback starts at once.
			if (NetworkMonitor.getInstance().isConnected())
            {
                if (new SettingsStore().isNetworkNotify())
                {
                    if(NetworkMonitor.getInstance().getNetworkType() != 0)
                    {
                        CommonDialog mNetWorkDialog = new CommonDialog(this, 0);
                        // The confirm listener plays and then dismisses. The cancel listener only
                        // dismisses.
                        mNetWorkDialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放", new HistoryPlayConfirmListener(this,playVideoHistroy,mNetWorkDialog),new HistoryDialogCancelListener(this,mNetWorkDialog));
                        mNetWorkDialog.showDialog();
                    }else{
                        playHistory(playVideoHistroy);
                    }
                }else{
                    playHistory(playVideoHistroy);
                }
            }else{
                CommonDialog mNetWorkDialog = new CommonDialog(this, 2);
                mNetWorkDialog.setTips("提示", "当前网络不可用,请检测网络设置" ,"确定",new HistoryDialogOkListener(this,mNetWorkDialog));
                mNetWorkDialog.showDialog();
            }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.del_select_view:
            // The selection is re-collected from the flags, so entries marked through select-all
            // are included.
            selectedVids.clear();
            collectSelectedVids();
            if (selectedVids.size() > 0)
            {
                // A return of 1 from deleteByVids is treated as failure and only shows an error
                // toast. Any other value reloads the list.
                if (PlayHistoryDao.getInstance(PlayVideoHistroyUi.this).deleteByVids(selectedVids) == 1)
                {
                    ToastUtil.show(R.string.del_collect_error, ToastUtil.ToastType.ERROR);
                }else{
                    this.playVideoHistroys = PlayHistoryDao.getInstance(PlayVideoHistroyUi.this).getAll();
                    if (this.playVideoHistroys.size() > 0)
                    {
                        setMoreVisible(true);
                        normalTipView.setVisibility(View.GONE);
                        // The menu is set VISIBLE first so that onMoreClick toggles it to GONE.
                        // That leaves edit mode, restores the edit label and rebuilds the adapter
                        // from the reloaded list.
                        menuLayout.setVisibility(View.VISIBLE);
                        playVideoListView.setVisibility(View.VISIBLE);
                        onMoreClick();

                    }else{
                        setMoreVisible(false);
                        normalTipView.setVisibility(View.VISIBLE);
                        menuLayout.setVisibility(View.GONE);
                        playVideoListView.setVisibility(View.GONE);
                    }
                    
                }
            }else{
                ToastUtil.show(R.string.select_del_video, ToastUtil.ToastType.OK);
            }
            // The delete label is reset after every delete attempt, whether it succeeded, failed
            // or had nothing selected.
            delSelectView.setText("删除");
            break;
		case R.id.all_select_view:
			// The button's own text holds the select-all state. If the text matches neither label,
			// the list is only refreshed.
			if(allSelectView.getText().toString().equals("全选")){
				allSelectView.setText("取消全选");
				for (int i = 0; i < playVideoHistroys.size(); i++) {
					PlayVideoHistroy playVideoHistroy = playVideoHistroys.get(i);
					playVideoHistroy.setSelect(true);
					playVideoHistroys.set(i, playVideoHistroy);
				}
				// Every entry is now marked, so the count shown equals the list size, for example
				// 删除(5) for five entries.
				delSelectView.setText("删除("+playVideoHistroys.size()+")");
			}else if(allSelectView.getText().toString().equals("取消全选")){
				allSelectView.setText("全选");
				delSelectView.setText("删除");
				for (int i = 0; i < playVideoHistroys.size(); i++) {
					PlayVideoHistroy playVideoHistroy = playVideoHistroys.get(i);
					playVideoHistroy.setSelect(false);
					playVideoHistroys.set(i, playVideoHistroy);
				}
			}
			refreshAdapter();
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Adds to selectedVids without clearing it, so callers clear it first to avoid duplicates.
	  */
	 private void collectSelectedVids(){
    	for (PlayVideoHistroy playVideoHistroy : playVideoHistroys) {
			if(playVideoHistroy.isSelect()){
				selectedVids.add(playVideoHistroy.getVid());
			}
		}
    }

    /**
	 * 历史记录播放视频
	 */
	public void playHistory(PlayVideoHistroy playVideoHistroy) {
		// A fresh VideoDetail is assembled from the stored entry: its Source, VideoSource and
		// Definition are filled field by field before playback.
		currentDetail = new VideoDetail();
		currentDetail.setVid(playVideoHistroy.getVid());
		currentDetail.setName(playVideoHistroy.getVideoName());
		currentDetail.setVType(playVideoHistroy.getVType());
		currentDetail.setLastNum(playVideoHistroy.getLastNum());

		Source source = new Source();
		source.setPname(playVideoHistroy.getPname());
		source.setPvideourl(playVideoHistroy.getPvideourl());
		source.setPdataurl(playVideoHistroy.getPdataurl());
		source.setPapiurl(playVideoHistroy.getPapiurl());
		source.setOrderid(playVideoHistroy.getOrderid());

		VideoSource videoSource = new VideoSource();
		videoSource.setEid(playVideoHistroy.getEid());
		videoSource.setHost(playVideoHistroy.getHost());
		videoSource.setRType(playVideoHistroy.getRType());
		videoSource.setDownloadFlag(playVideoHistroy.getDownloadFlag());
		videoSource.setTitle(playVideoHistroy.getTitle());
		videoSource.setWebType(playVideoHistroy.getWebType());

		currentDetail.setCurrentSource(source);
		currentDetail.setCurrentVideoSource(videoSource);

		Definition definition = new Definition();
		definition.setdName(playVideoHistroy.getDefinitionName());
		definition.setdUrlAdd(playVideoHistroy.getDefinitionUrl());

		currentDetail.setCurrentDefinition(definition);

		if (currentDetail != null) {
            // A download record in state 3 with the same pname decides the path. If one exists,
            // its local file is played with flag true. Otherwise the stored API URL is played with
            // flag false.
            DownVideo downVideo = VideoDownloadDao.getInstance(this).queryOneByStateAndPname(3, playVideoHistroy.getPname());
            if (downVideo != null)
            {
                VideoViewBuffer.startWithFlag(this, downVideo.getLocalSaveFilePath(), currentDetail, true);

            }else{
                VideoViewBuffer.start(this, source.getPapiurl(), currentDetail, false);
            }
		}
	}

    // 加载广告条
    private void loadBannerAd() {
        // Existing children of the container are removed before the ad view is added, so a
        // repeated call does not stack banners. The analytics listener is attached after the fetch
        // is started.
        bannerContainer = (RelativeLayout) findViewById(R.id.bannercontainer);
        bannerAdView = new AdView(this, AdSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID");
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAdView);
        AdRequest adr = new AdRequest();
        bannerAdView.fetchAd(adr);
        bannerAdView.setAdListener(new HistoryBannerAdListener(this));
    }
}
