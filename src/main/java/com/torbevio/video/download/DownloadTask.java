package com.torbevio.video.download;

/**
 * A download of the engine: a Downloader whose every step is written to the task store and told
 * to the listener (the DownloadManager). Status: -1 failed, 0 preparing, 1 downloading, 2 paused,
 * 3 finished, 4 waiting.
 */
public class DownloadTask extends Downloader implements DownloadItem {

	private DownloadInfo info;
	private TaskStore store;
	private TaskListener listener;
	private long id;
	private volatile int status = 4;

	public DownloadTask(String uri, long size, long pos, int flag, String base) {
		super(uri, size, pos, flag, base);
	}

	public DownloadTask(DownloadInfo info, String base, long start, TaskStore store, TaskListener listener) {
		this(info.getUrl(), info.getSize(), start, 0, base);
		this.info = info;
		this.store = store;
		this.listener = listener;
		this.id = info.getId();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		if (info != null) {
			info.setId(id);
		}
	}

	public DownloadInfo getInfo() {
		return info;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCurrentSize() {
		return startPos;
	}

	public int getPercent() {
		return size > 0 ? (int) (startPos * 100 / size) : 0;
	}

	private void saveState(int state) {
		if (store != null) {
			store.updateState(getId(), state);
		}
	}

	@Override
	protected void onTotalSize(long total) {
		super.onTotalSize(total);
		if (info != null) {
			info.setSize(total);
		}
		if (store != null) {
			store.updateSize(getId(), total);
		}
	}

	@Override
	protected void onPrepare() {
		status = 0;
		saveState(0);
		if (listener != null) {
			listener.onPrepare(getId());
		}
	}

	@Override
	protected void onStart(long start, long length, long resumed) {
		super.onStart(start, length, resumed);
		status = 1;
		saveState(1);
		if (listener != null) {
			listener.onStart(getId(), resumed, start);
		}
	}

	@Override
	protected void onProgress(long start, long total, long increase) {
		super.onProgress(start, total, increase);
		if (store != null) {
			store.updateStartPos(getId(), start);
		}
		if (listener != null) {
			listener.onProgress(getId(), increase, start);
		}
	}

	@Override
	protected void onComplete() {
		status = 3;
		saveState(3);
		if (listener != null) {
			listener.onComplete(getId());
		}
	}

	// the store keeps failures as 2, like a pause, so that they can be resumed after a restart
	@Override
	protected void onError(int code) {
		status = -1;
		saveState(2);
		if (listener != null) {
			listener.onError(getId(), code);
		}
	}

	@Override
	protected void onCancel() {
		onCancel(getId());
	}

	/** The task was stopped: paused in memory and in the store. */
	public void onCancel(long id) {
		status = 2;
		saveState(2);
		if (listener != null) {
			listener.onCancel(id);
		}
	}
}
