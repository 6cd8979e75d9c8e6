/*
 * A MessageBean that carries a type string and a list of SubLiveListBean entries, stored and
 * returned as given.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class SongLiveListBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String type;
	/**
	 * Null until setLiveList is called.
	 */
	private List<SubLiveListBean> liveList;

	public List<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public String getType() {
		return type;
	}

	public void setLiveList(List<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}

	public void setType(String type) {
		this.type = type;
	}

}
