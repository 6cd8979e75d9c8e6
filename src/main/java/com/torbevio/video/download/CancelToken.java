/*
 * An atomic boolean flag that cancel sets, restore clears and isCanceled reads; it starts cleared.
 */
package com.torbevio.video.download;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 取消令牌
 *
 * 撤销请调用 restore
 */
public class CancelToken {
	
	private AtomicBoolean canceled = new AtomicBoolean(false);
	
	public void cancel(){
		canceled.set(true);
	}
	
	public void restore(){
		canceled.set(false);
	}
	
	public boolean isCanceled(){
		return canceled.get();
	}
}
