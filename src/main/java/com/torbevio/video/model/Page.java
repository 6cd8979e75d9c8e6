/*
 * Tracks paging for a list request: nextPage only reports currentPage + 1, and only nextValid
 * advances the counter. Whether more pages exist comes solely from setHasNextPage, not from
 * pageCount. resetPageState restores 0, 65535 and hasNext true, but leaves the refresh flag and
 * baseUrl unchanged.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 列表分页辅助类
 *
 */
public class Page implements Serializable {
	private static final long serialVersionUID = -4782072846529507322L;
	/**
	 * 总页数 默认最大
	 */
	public int pageCount = 65535;
	/**
	 * 当前页
	 */
	public int currentPage = 0;
	/**
	 * 请求URL
	 */
	public String baseUrl;
	private boolean mRefresh = false;
	private boolean mHasNext = true;
	
	public Page(int pageCount, int currentPage){
		this.pageCount = pageCount;
		this.currentPage = currentPage;
	}
	
	public Page() {}
	
	/**
	 * 获取下一页页数
	 */
	public int nextPage(){
		return currentPage + 1;
	}
	
	public void setHasNextPage(boolean hasNext) {
		mHasNext = hasNext;
	}

	/**
	 * 是否还有下一页
	 */
	public boolean hasNextPage(){
		return mHasNext;
	}
	
	/**
	 * 确认进入下一页
	 * 相当执行一次访问
	 */
	public void nextValid(){
		currentPage++;
	}
	
	public void resetPageState(){
		currentPage = 0;
		pageCount = 65535;
		mHasNext = true;
	}

	public boolean isRefresh() {
		return mRefresh;
	}

	public void setRefresh(boolean refresh) {
		mRefresh = refresh;
	}

}
