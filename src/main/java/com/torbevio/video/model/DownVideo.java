/*
 * Describes one cached download: its identity (vid, sid, subId), source and local paths, progress
 * and state, and the episode-source data that play history also carries. ensureSubId derives subId
 * from the name, pname, URL extension and numeric vid, so those fields must be set before calling
 * it. Each instance also serves as a Comparator that orders entries by orderid read as an integer.
 */
package com.torbevio.video.model;

import com.torbevio.video.util.MediaFileUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 缓存表实体类
 */
public class DownVideo implements Serializable, Comparator<DownVideo> {
	/**
	 * Fixed so instances serialized earlier can still be read back; changing it makes Java reject
	 * them.
	 */
	private static final long serialVersionUID = 7169250030774468221L;
	private int id;
	private String vid;
	private String sid;
	private String downloadUrl;
	private String videoLogo;
	private String videoName;
	/**
	 * Progress values are kept as strings; nothing in this class parses or compares them.
	 */
	private String totalProgress;
	private String currentProgress;
	/**
	 * Public and read or written directly, without accessors.
	 */
	public long currentDownloadTime;
	private int downState;
	private String downDesc;
	private boolean isselect;
	private String vType;
	private String pname;
	private String lastNum;
	private String webType;
	private String localSaveFilePath;
	private String pvideourl;// 选节素材库返回来的任务分组名称
	private String pdataurl;// 选节素材库需要的Json数据的Url
	private String papiurl;// 素材库请求地址
	private String orderid;// 更新Json数据的ID
	private String eid;// 更新Json数据的分享ID
	private String host;// 更新Json数据的HOST
	private int rType;// 用来判断是从哪里来的
	private String title;
	private String downTime;
	private long subId;
	private int downloadFlag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
	/**
	 * Parses vid as a decimal long, so a null or non-numeric vid throws NumberFormatException;
	 * ensureSubId relies on this call.
	 */
	public long getVidValue(){
		return Long.parseLong(vid);
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVideoLogo() {
		return videoLogo;
	}

	public void setVideoLogo(String videoLogo) {
		this.videoLogo = videoLogo;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(String currentProgress) {
		this.currentProgress = currentProgress;
	}

	public String getTotalProgress() {
		return totalProgress;
	}

	public void setTotalProgress(String totalProgress) {
		this.totalProgress = totalProgress;
	}

	public int getDownState() {
		return downState;
	}

	public void setDownState(int downState) {
		this.downState = downState;
	}

	public String getDownDesc() {
		return downDesc;
	}

	public void setDownDesc(String downDesc) {
		this.downDesc = downDesc;
	}

	public String getVType() {
		return vType;
	}

	public void setVType(String vType) {
		this.vType = vType;
	}

	public String getDownTime() {
		return downTime;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public long getSubId() {
		return subId;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	/**
	 * The key text is videoName with spaces removed and colons turned into spaces, then "_", then
	 * pname treated the same way, then whatever MediaFileUtils returns as the extension of
	 * downloadUrl; that text is hashed together with the numeric vid. Example: videoName "Ep 1:A"
	 * and pname "Part 2" give "Ep1 A_Part2" before the extension. A null videoName or pname throws
	 * NullPointerException, and a bad vid fails inside getVidValue.
	 */
	public void ensureSubId() {
		subId = MediaFileUtils.hashKey(videoName.replace(" ", "").replace(":",
				" ")
				+ "_"
				+ pname.replace(" ", "").replace(":", " ")
				+ MediaFileUtils.getExtension(downloadUrl), getVidValue());
	}

	public String getLastNum() {
		return lastNum;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}

	public String getLocalSaveFilePath() {
		return localSaveFilePath;
	}

	public void setLocalSaveFilePath(String localSaveFilePath) {
		this.localSaveFilePath = localSaveFilePath;
	}

	public String getWebType() {
		return webType;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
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

	public String getPapiurl() {
		return papiurl;
	}

	public void setPapiurl(String papiurl) {
		this.papiurl = papiurl;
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

	public int getrType() {
		return rType;
	}

	public void setrType(int rType) {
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

	/**
	 * Orders by orderid as numbers, ascending, and ignores this instance, so any DownVideo can be
	 * passed as the comparator. Parsing matters: "3" against "10" returns -1 and puts 3 first,
	 * where string order would put "10" first. A null or non-integer orderid throws
	 * NumberFormatException.
	 */
	@Override
	public int compare(DownVideo lhs, DownVideo rhs) {
		int left = Integer.parseInt(lhs.getOrderid());
		int right = Integer.parseInt(rhs.getOrderid());
		if(left<right){
			return -1;
		}else if(left>right){
			return 1;
		}else{
			return 0;
		}
	}
}
