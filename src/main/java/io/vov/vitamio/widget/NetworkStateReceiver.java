/*
 * Schedules a delayed check of downloads when connectivity changes and reconciles each stored
 * download with the download manager. onReceive stores the context and manager. After a delay, the
 * Handler starts a background thread. That thread, holding a class-wide lock, loads the records
 * with state 0 and passes each to doAction. doAction reads the task's status code, then resumes or
 * stops the task, or rebuilds video details and passes the local file to VideoViewBuffer.start.
 */
package io.vov.vitamio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态的广播
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	Context mContext;
	private DownloadManager mDownloadManager;
	List<DownVideo> downVideos =new ArrayList<DownVideo>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, including a NullPointerException from a broadcast without an action, is
		// swallowed, so that broadcast schedules nothing.
		try {
			this.mContext = context;
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				mDownloadManager = DownloadManager.getInstance(context);
				// The run starts 5000 ms after the broadcast. A new broadcast removes any message
				// still pending, so only the latest one starts a scan.
				handler.removeMessages(0x1001);
				handler.sendEmptyMessageDelayed(0x1001, 5000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument Handler runs on the looper of the thread that creates the receiver, so
	 * handleMessage only starts the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			autoStartDownloadThread();
		}

	};

	final void autoStartDownloadThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The lock is on the class, so scans from overlapping runs or other receiver
				// instances run one at a time.
				synchronized (NetworkStateReceiver.class) {
					downVideos =VideoDownloadDao.getInstance(mContext).queryByState(0);
					for (DownVideo downVideo : downVideos) {
						doAction(downVideo.getSubId(), 1, downVideo.getId());
					}
				}
			}
		}).start();
	}
	final void doAction(long subid, int type, int id) {
		long tid = mDownloadManager.getTaskId(subid, type);
		final int state = mDownloadManager.getStatus(tid);
		// The status was read before this stop, so the switch below still acts on the earlier
		// status. Example: status 2, network type 1, setting off stops the task, and case 2 does
		// not resume it.
		if (NetworkMonitor.getInstance().getNetworkType() != 0) {
			if (!new SettingsStore().isNetworkDownload()) {
				mDownloadManager.stopTask(tid);
			}
		}
		switch (state) {
			case 2:
				// resume only when a network is available and its type is allowed for downloads
				if (NetworkMonitor.getInstance().isNetworkAvailable()) {
					if (new SettingsStore().isNetworkDownload()) {
						mDownloadManager.resumeTask(tid);
					} else {
						// With the setting off, only network type 0 permits a resume.
						if (NetworkMonitor.getInstance().getNetworkType() == 0) {
							mDownloadManager.resumeTask(tid);
						}
					}
				}

				break;
			case 4:
				mDownloadManager.stopTask(tid);
				break;
			case 3:
				// If no record has state 3 and this id, the query returns null and nothing is
				// started.
				DownVideo downVideo = VideoDownloadDao.getInstance(mContext).queryOneByStateAndVid(3, id);
				if(downVideo!=null){
					VideoDetail video = new VideoDetail();
					video.setVid(downVideo.getVid());
					video.setName(downVideo.getVideoName());
					video.setVType(downVideo.getVType());
					video.setLastNum(downVideo.getLastNum());
					Source source =new Source();
					source.setPname(downVideo.getPname());
					source.setPvideourl(downVideo.getPvideourl());
					source.setPdataurl(downVideo.getPdataurl());
					source.setOrderid(downVideo.getOrderid());
					VideoSource videoSource =new VideoSource();
					videoSource.setEid(downVideo.getEid());
					videoSource.setHost(downVideo.getHost());
					videoSource.setTitle(downVideo.getTitle());
					videoSource.setWebType(downVideo.getWebType());
					video.setCurrentSource(source);
					video.setCurrentVideoSource(videoSource);
					VideoViewBuffer.start(mContext, downVideo.getLocalSaveFilePath(), video, true);
				}
				break;
			default:
				break;
		}
	}

}
