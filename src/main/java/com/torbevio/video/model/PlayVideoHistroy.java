/*
 * Records one play-history entry: the video's identity and cover, when and how far it was played,
 * the chosen quality, and the episode-source fields (pvideourl through webType) also found on
 * DownVideo and VideoSource. isSelect marks the episode now playing in a selection list. Each
 * instance also works as a Comparator that orders entries by playDate, largest first.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Comparator;

public class PlayVideoHistroy implements Serializable ,Comparator<PlayVideoHistroy>{
	/**
	 * Fixed so history saved through Java serialization can still be read back; changing it makes
	 * older stored entries fail to deserialize.
	 */
	private static final long serialVersionUID = 7169547892123870873L;
	private String vid;//视频ID
	private String videoName;//视频名称
	private String cover_url;//视频图片
	private String vType; //视频类型 点播，直播，专题
	
	/**
	 * Must hold a decimal long for compare to work, since compare parses it with Long.parseLong.
	 */
	private String playDate;//视频播放时间
	private String playDesc;//已经播放的百分比
	private String lastNum;//播放数目
	private String pname;//直播，视频选集标题
	
	/**
	 * The quality is stored only as a name and a URL, not as a Definition object.
	 */
	private String definitionName;//清晰度名称
	private String definitionUrl;//清晰度Url
	
	// 视频选集添加
		private String pvideourl;// 选节素材库返回来的任务分组名称
		private String pdataurl;// 选节素材库需要的Json数据的Url
		private String papiurl;// 素材库请求地址
		private String orderid;// 更新Json数据的ID
		private String eid;// 更新Json数据的分享ID
		private String host;// 更新Json数据的HOST
		private int rType;// 用来判断是从哪里来的
		private String title;
		private int downloadFlag;

		private String webType;// 用来标记web类型

		/**
		 * Starts false; only setSelect changes it.
		 */
		private boolean isSelect=false;// 用来判断咂选集列表中是否是当前正在播放的选集
		
		private String current;//正在观看界面背景标题
		
	
	
	public String getDefinitionName() {
			return definitionName;
		}

		public void setDefinitionName(String definitionName) {
			this.definitionName = definitionName;
		}

		public String getDefinitionUrl() {
			return definitionUrl;
		}

		public void setDefinitionUrl(String definitionUrl) {
			this.definitionUrl = definitionUrl;
		}

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getVideoName() {
		return videoName;
	}
	
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getVType() {
		return vType;
	}
	public void setVType(String vType) {
		this.vType = vType;
	}
	public String getPlayDate() {
		return playDate;
	}
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	public String getPlayDesc() {
		return playDesc;
	}
	public void setPlayDesc(String str){
		this.playDesc = str;
	}
	public String getLastNum() {
		return lastNum;
	}
	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPvideourl() {
		return pvideourl;
	}
	public void setPvideourl(String pvideourl) {
		this.pvideourl = pvideourl;
	}
	public String getPdataurl() {
		return pdataurl;
	}
	public void setPdataurl(String pdataurl) {
		this.pdataurl = pdataurl;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	/**
	 * These accessors are named getRType and setRType, unlike getrType and setrType on DownVideo,
	 * so code that copies between the two must use each class's own names.
	 */
	public int getRType() {
		return rType;
	}
	public void setRType(int rType) {
		this.rType = rType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getDownloadFlag() {
		return downloadFlag;
	}
	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}
	public String getWebType() {
		return webType;
	}
	public void setWebType(String webType) {
		this.webType = webType;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getPapiurl() {
		return papiurl;
	}
	public void setPapiurl(String papiurl) {
		this.papiurl = papiurl;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	/**
	 * Sorts descending: a larger playDate returns -1 and comes first, so values 200 and 100 sort
	 * as 200, 100. The instance itself is ignored, so any PlayVideoHistroy can be the comparator.
	 * A null or non-numeric playDate throws NumberFormatException out of the sort call.
	 */
	@Override
	public int compare(PlayVideoHistroy lhs, PlayVideoHistroy rhs) {
		long left = Long.parseLong(lhs.getPlayDate());
		long right = Long.parseLong(rhs.getPlayDate());
		if(left>right){
			return -1;
		}else if(left < right){
			return 1;
		}else{
			return 0;
		}
	}
}
