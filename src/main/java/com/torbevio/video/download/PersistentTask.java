/*
 * Runs a DownloadTask whose lifecycle is mirrored into a TaskStore keyed by the DownloadInfo id,
 * then passed on to an optional TaskListener. Each overridden hook first calls the superclass,
 * then writes the new state, size, position or URL to the store, and last notifies the listener
 * with the id. The hooks and getId rely on info and store, which only the second constructor sets.
 */
package com.torbevio.video.download;

public class PersistentTask extends DownloadTask{
	private DownloadInfo info;
	private TaskListener listener;
    private TaskStore store;
	
    /**
     * Leaves info, store and listener unset, so getId and every persisting hook need the other
     * constructor.
     */
    public PersistentTask(String uri, long size, long pos, int flag, String base){
		super(uri, size, pos, flag, base);
	}
    
	/**
	 * Starts from the given offset with flag 0; listener may be null, but a null store is rejected
	 * once super has run.
	 */
	public PersistentTask(DownloadInfo info, String base, long start, TaskStore store, TaskListener listener){
		super(info.getUrl(), info.getSize(), start, 0, base);
		this.info = info;
		this.listener = listener;
		this.store = store;
		if(this.store == null){
			throw new IllegalArgumentException("file saver is null, I can not save download state.");
		}
		
	}
	
	public long getId(){
		return this.info.getId();
	}
	@Override
	public void setProperty(String key, String value){
		super.setProperty(key,value);
		// The value is stored as the task's URL whatever the key is.
		store.updateUrl(getId(), value);
	}
	@Override
	protected boolean isComplete(long start, long total, long curpos){
		return start == curpos;
	}

	@Override
	protected void onTotalSize(long total){
		super.onTotalSize(total);
		store.updateSize(getId(), total);
	}

	// persisted states: 0 prepared, 1 started, 2 failed or cancelled, 3 completed
	@Override
	protected void onPrepare(){
		super.onPrepare();
		store.updateState(getId(),0);
		if(listener!=null){
			listener.onPrepare(getId());
		}
	}

	@Override
	protected void onStart(long start, long length, long resumed){
		super.onStart(start, length, resumed);
		store.updateState(getId(), 1);
		if(listener!=null){
			// The listener receives resumed before start, the reverse of this hook's parameter
			// order.
			listener.onStart(getId(), resumed, start);
		}
	}

	@Override
	protected void onProgress(long start, long total, long increase){
		super.onProgress(start, total, increase);
		// Writes start to the store on every progress call, so each call costs one store update.
		store.updateStartPos(getId(), start);
		if(listener!=null){
			// The listener gets increase before start.
			listener.onProgress(getId(), increase, start);
		}
	}
	
	@Override
	protected void onComplete(){
		super.onComplete();
		store.updateState(getId(), 3);
		if(listener!=null){
			listener.onComplete(getId());
		}
	}

	@Override
	protected void onError(int code){
		super.onError(code);
		store.updateState(getId(), 2);
		if(listener!=null){
			listener.onError(getId(), code);
		}
	}

	@Override
	protected void onCancel(){
		super.onCancel();
		// Cancellation writes the same state 2 as errors, so the store alone cannot tell them
		// apart.
		store.updateState(getId(), 2);
		if(listener!=null){
			listener.onCancel(getId());
		}
	}
	
}
