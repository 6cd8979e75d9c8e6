/*
 * Binds the list of unfinished video downloads to rows that show each task's progress, speed and
 * state, and turns a tap on a row's state button into stop, resume or play. getView fills a
 * ViewHolder and calls bindDownloadView, which finds the task by sub id with download type 1,
 * writes its progress back through VideoDownloadDao, and drops rows whose task reached state 3.
 * Download events reach the adapter only between registUi and unregistUi, and every event calls
 * notifyDataSetChanged so rows rebind. onProgress also records RateTracker samples that feed the
 * speed text, and doAction branches on the same state codes as bindDownloadView.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.download.AbstractDownloader;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.download.DownloadTask;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.http.RateTracker;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.main.OfflineDowningFragment;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OfflineDowningAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Shared by every getView call, so it only refers to the holder of the row currently being
	 * bound.
	 */
	private ViewHolder mHolder;
	/**
	 * The constructor replaces this with the caller's own list object, so removals in
	 * bindDownloadView also shrink the caller's list.
	 */
	List<DownVideo> downVideos = new ArrayList<DownVideo>();
	/**
	 * Per-task byte samples are recorded in onProgress and read back as a speed only while a task
	 * is in state 1.
	 */
	RateTracker speedIndicator = new RateTracker();
	/**
	 * Controls whether the selection icon is shown on every row.
	 */
	private boolean isvisit;

	/**
	 * Any message, whatever its what value, shows the fragment's static tip view and refreshes; it
	 * is sent with 4097 once the last row has been removed.
	 */
	private Handler handler = new Handler() {
	    public void handleMessage(android.os.Message msg) {
	        super.handleMessage(msg);
	            OfflineDowningFragment.tipView.setVisibility(View.VISIBLE);
	            notifyDataSetChanged();
	        
	    }
	};


	DownloadManager mDownloadManager;
	
	
	/**
	 * The position comes from the tag set in getView by SimplePostionClickListener.setPosition,
	 * and download type 1 matches the lookups in bindDownloadView.
	 */
	private SimplePostionClickListener mActionClick =new SimplePostionClickListener(){
		@Override
		public void onClick(View view,int postion){
			DownVideo task = downVideos.get(postion);
			if (task!= null && task instanceof DownVideo) {
				DownVideo downvideo = task;
				doAction(downvideo.getSubId(), 1, downvideo.getId());
			}
		}
	};
	public OfflineDowningAdapter(Context context, List<DownVideo> list,boolean isvisit) {
		mContext = context;
		downVideos = list;
		this.isvisit = isvisit;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDownloadManager = DownloadManager.getInstance(mContext);
	}

	@Override
	public View getView(int pos, View v, ViewGroup arg2) {		
		// Views are looked up and the click listener attached only when a row is inflated;
		// recycled rows reuse the holder stored in the tag.
		if(v==null){
			v = mInflater.inflate(R.layout.video_downloading_item, null);
			mHolder = new ViewHolder();
			v.setTag(mHolder);
			mHolder.video_logo_view = (ImageView) v.findViewById(R.id.video_logo_view);
			mHolder.video_name_view = (TextView) v.findViewById(R.id.video_name_view);
			mHolder.download_progress_view = (TextView) v.findViewById(R.id.download_progress_view);
			mHolder.speed_view = (TextView) v.findViewById(R.id.speed_view);
			mHolder.download_progress_bar_view = (ProgressBar) v.findViewById(R.id.download_progress_bar_view);
			mHolder.down_state_view = v.findViewById(R.id.down_state_view);
			mHolder.download_state_desc_view = (TextView) v.findViewById(R.id.download_state_desc_view);
			mHolder.play_select_tag_iv = (ImageView) v.findViewById(R.id.play_select_tag_iv);
			mHolder.background = (RelativeLayout) v.findViewById(R.id.background_layout);
		
			
			mHolder.down_state_view.setOnClickListener(mActionClick);
			// A focusable child would take the row's clicks, so the button is kept non-focusable
			// to leave the row itself selectable in the ListView.
			mHolder.down_state_view.setFocusable(false);
			mHolder.down_state_view.setFocusableInTouchMode(false);
		}else{
			mHolder = (ViewHolder)v.getTag();
		}
		// The position must be refreshed on each bind, or a recycled view would act on the item it
		// first showed.
		SimplePostionClickListener.setPosition(mHolder.down_state_view,pos);
		DownVideo video = downVideos.get(pos);
		
		ImageLoaderHelper.displayImage(video.getVideoLogo(), mHolder.video_logo_view, 4, 0);
		mHolder.video_name_view.setText(video.getVideoName()+"("+video.getPname()+")");
		mHolder.play_select_tag_iv.setBackgroundResource(video.isIsselect()?R.drawable.selected:R.drawable.unselected);
		mHolder.play_select_tag_iv.setVisibility(isvisit?View.VISIBLE:View.GONE);
		// The highlighted background needs both the item's selected flag and the fragment's static
		// flag.
		if(video.isIsselect()&&OfflineDowningFragment.flag){//可能会点击的item
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_selected_bg);
		}else{
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_bg);
		}
		bindDownloadView(video, mHolder);
		return v;
	}

	/**
	 * State codes, as the texts show: -1 failed, 0 preparing, 1 downloading, 2 paused, 3
	 * completed, 4 waiting.
	 */
	private void bindDownloadView(DownVideo video,ViewHolder holder){
		long taskId = mDownloadManager.getTaskId(video.getSubId(), 1);
		int state = mDownloadManager.getStatus(taskId);
		DownloadTask task = (DownloadTask) mDownloadManager.findTask(taskId);
		Logger.error("正在下载的任务==="+mDownloadManager.getDebugInfo());
		long total = 0;
		long current = 0;
		int percent =0;
		// With no task found, percent, total and current stay 0, so the row shows 0B/0B and an
		// empty bar.
		if(task != null){
			percent = task.getPercent();
		    total = task.getTotalSize();
		    current = task.getCurrentSize();
		   
		    // Progress is saved as decimal strings on every bind, which OfflineEpilsodeAdapter
		    // later parses back with Long.parseLong.
		    video.setCurrentProgress(current+"");
		    video.setTotalProgress(total+"");
		    VideoDownloadDao dao = VideoDownloadDao.getInstance(mContext);
			dao.updateProgress(video);
			
			// An active task (state 0, 1 or 4) is stopped when free card space is below the bytes
			// still to fetch, e.g. total 500 MB with 200 MB done needs 300 MB free.
			if ((state == 0 || state == 1 || state == 4)
					&& StorageUtil.getSdcardAvailableSize() < total - current)
			{
				// 没有空间了
				mDownloadManager.stopTask(taskId);
				ToastUtil.show(R.string.lack_of_space, ToastUtil.ToastType.OK);
			}
		}
		// Case -1 only changes the description text, so the speed text and button background keep
		// whatever the recycled view last showed.
		switch(state){
		case -1:
			holder.download_state_desc_view.setText("下载失败");
		 break;
		case 0:
			holder.download_state_desc_view.setText("准备下载");
			holder.speed_view.setText("");
			holder.down_state_view.setBackgroundResource(R.drawable.base_downloading_selector);
		  break;
		case 1:
			holder.download_state_desc_view.setText("下载中..");
			holder.down_state_view.setBackgroundResource(R.drawable.base_downloadpause_selector);
			holder.speed_view.setText(filesize(speedIndicator.getSpeed(taskId))+"/S");
			break;
		case 2:
			holder.download_state_desc_view.setText("已暂停");
			holder.speed_view.setText("");
			holder.down_state_view.setBackgroundResource(R.drawable.base_downloading_selector);
		  break;
		case 3:
			holder.download_state_desc_view.setText("已完成");
			holder.speed_view.setText("");
			holder.down_state_view.setBackgroundResource(R.drawable.base_downloadplay_selector);
			// A finished item is saved as state 3 and removed from the list, so it moves off this
			// screen; the rest of this bind still runs on the detached row.
			video.setDownState(3);
			VideoDownloadDao dao = VideoDownloadDao.getInstance(mContext);
			dao.updateState(video);
			downVideos.remove(video);
			notifyDataSetChanged();
			if(downVideos.size()==0){
				handler.sendEmptyMessage(4097);
			}
			break;
		case 4:
			holder.download_state_desc_view.setText("等待下载");
			holder.speed_view.setText("");
			holder.down_state_view.setBackgroundResource(R.drawable.base_downloadpause_selector);
		  break;
		}
		holder.download_progress_bar_view.setProgress(percent);
		// Negative sizes are clamped to 0 before formatting.
		current = current>0?current:0;
		holder.download_progress_view.setText(filesize(current)+"/"+filesize(total));
	}
	/**
	 * 数据转换
	 */
	public static String filesize(long size) {
		// Integer division by 1024 happens up to three times, choosing K, M or G and dropping
		// fractions, e.g. 1,572,864 becomes 1536 K and then 1M. Anything below 1024, including
		// zero and negatives, gets B, and DecimalFormat groups digits with the locale's separator,
		// so 1023 gives "1,023B" in an English locale.
		long kb = 1024;
		String str = "";
		if (size >= kb) {
			str = "K";
			size /= kb;
			if (size >= kb) {
				str = "M";
				size /= kb;
				if (size >= kb) {
					str = "G";
					size /= kb;
				}
			}
		}else if(size>0&&size<kb){
			str = "B";
		}else if(size<=0){
			str = "B";
		}
		DecimalFormat formatter = new DecimalFormat();
		formatter.setGroupingSize(3);
		String result[] = new String[2];
		result[0] = formatter.format(size);
		result[0] = result[0] + str;
		return result[0];
	}
	

	public final class ViewHolder {
		public TextView download_state_desc_view;//状态文本  正在下载，暂停中
		public ImageView video_logo_view;//视频图标
		public TextView video_name_view;//视频名称
		public ProgressBar download_progress_bar_view;//下载进度条
		public TextView download_progress_view;//下载进度  已下载M/未下载M
		public View down_state_view;//状态按钮，暂停，下载中，播放
		public TextView speed_view;//下载速率
		public RelativeLayout background;
		public ImageView play_select_tag_iv;//选中
	}
	@Override
	public int getCount() {
		// A null list counts as no rows.
		return downVideos!=null?downVideos.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return downVideos.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when completed rows are removed.
		return position;
	}

	/**
	 * Rows update live only while the listener is registered, so this must be paired with
	 * unregistUi.
	 */
	public void registUi() {
		mDownloadManager.registerListener(mDownloadUIHandler);
	}

	public void unregistUi() {
		mDownloadManager.unregisterListener(mDownloadUIHandler);
	}
	
	
	private AbstractDownloader.DownloadUiListener mDownloadUIHandler = new AbstractDownloader.DownloadUiListener() {

		@Override
		public void onStart(long id, long size, long currentSize) {
			notifyDataSetChanged();
		}

		@Override
		public void onPrepare(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onError(long id, int reason) {
			notifyDataSetChanged();
		}

		@Override
		public void onComplete(long id) {
			notifyDataSetChanged();
			Logger.error("offlinerDowen--------onComplete"+mDownloadManager.getDebugInfo());
		}

		@Override
		public void onCancel(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onProgress(long id, long size, long currentSize) {
			// The sample is recorded before the refresh so the rebind for state 1 sees the newest
			// speed.
			speedIndicator.recordSample(id, currentSize);
			notifyDataSetChanged();
		}

		@Override
		public void onWait(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onRemove(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onAdd(long id) {
			notifyDataSetChanged();
		}
	};
	
	/**
	 * States 0, 1 and 4 stop the task, and 2 resumes it. State 3 plays the saved file, and any
	 * other state does nothing. Resuming needs a network. It goes ahead at once when the
	 * download-over-network setting is on or the network type is 0; any other type first asks for
	 * confirmation, since the dialog warns of 2G/3G/4G data use.
	 */
	final void doAction(final long subId, final int downloadType, final int vid){
		
		final long taskId =  mDownloadManager.getTaskId(subId, downloadType);
		int state = mDownloadManager.getStatus(taskId);
		switch(state){
			case 1:
			case 0:
			case 4:
				mDownloadManager.stopTask(taskId);
			break;
			case 2:
				
				if (NetworkMonitor.getInstance().isNetworkAvailable()) {
					
					if(new SettingsStore().isNetworkDownload()){
						
						mDownloadManager.resumeTask(taskId);
						
					} else{
						
						if(NetworkMonitor.getInstance().getNetworkType() != 0){
							final CommonDialog dialog = new CommonDialog(mContext,0);
							dialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mDownloadManager.resumeTask(taskId);
									dialog.cancelDialog();
									
								}
							}, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.cancelDialog();
								}
							});
							dialog.showDialog();
						}else{
							mDownloadManager.resumeTask(taskId);
						}
					}

				}else{
					final CommonDialog dialog = new CommonDialog(mContext,2);
					dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancelDialog();
						}
					});
					dialog.showDialog();
				}
			break;
			case 3:
				 
				// The completed record is looked up by vid, and when none is found the tap does
				// nothing. Otherwise its fields are copied into a VideoDetail with its current
				// source and video source, and the local file is played with the flag true.
				DownVideo video = VideoDownloadDao.getInstance(mContext).queryOneByStateAndVid(3, vid);
				if(video!=null){
					VideoDetail detail = new VideoDetail();
					detail.setVid(video.getVid());
					detail.setName(video.getVideoName());
					detail.setVType(video.getVType());
					detail.setLastNum(video.getLastNum());
					
					Source currentSource = new Source();
					currentSource.setPname(video.getPname());
					currentSource.setPvideourl(video.getPvideourl());
					currentSource.setPdataurl(video.getPdataurl());
					currentSource.setOrderid(video.getOrderid());
					
					VideoSource videoSource = new VideoSource();
					videoSource.setEid(video.getEid());
					videoSource.setHost(video.getHost());
					videoSource.setTitle(video.getTitle());
					videoSource.setWebType(video.getWebType());
					detail.setCurrentSource(currentSource);
					detail.setCurrentVideoSource(videoSource);
					VideoViewBuffer.start(mContext,video.getLocalSaveFilePath(),detail, true);
				}
				break;
		}
	
	}


}
