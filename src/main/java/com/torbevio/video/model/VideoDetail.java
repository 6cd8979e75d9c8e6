/*
 * Gathers everything shown about one video: descriptive text fields, a play URL, and three pick
 * lists, each with its current choice: quality definitions, episode sources (Source) and playback
 * sources (VideoSource). The setters do not check that a current item belongs to its list; any
 * such link is up to the callers. Lists are stored and returned by reference, so a caller that
 * changes a returned list changes this object's state.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.List;

public class VideoDetail implements Serializable {
	/**
	 * Fixed so serialized details stay readable. The whole graph serializes only if the List
	 * implementations held here are serializable, as Definition, Source and VideoSource are.
	 */
	private static final long serialVersionUID = 4516828569864515971L;
	private String playUrl;//播放URL
	private String vid;// 视频ID
	private String name;// 视频名称
	private String cover_url;// 视频图片
	private String actors;// 演员
	private String mTypeName;// 类型
	private String yearName;// 上映时间
	private String playNum;// 播放次数
	private String director;// 导演
	private String areaName;// 地区
	private String desc;// 介绍
	private String type;// 视频类型
	private String lastNum;// 最后一页
	private String isEnd;

	private List<VideoSource> videoSources;// 视频源列表点击加载
	/**
	 * Starts false; only setSelect changes it.
	 */
	private boolean isSelect = false;
	private String vType;

	private String rating;
	//当前清晰度
	private Definition currentDefinition;
	//清晰度列表
	private volatile List<Definition> mDefinition;
	private String v_time;

	// 选节
	private List<Source> sources;
	/**
	 * Like mDefinition, the current source and current video source are volatile, so a new
	 * assignment is seen by other threads at once. currentDefinition and sources are not volatile,
	 * and volatile does not guard changes made inside a list.
	 */
	private volatile Source currentSource;
	private volatile VideoSource currentVideoSource;


	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getV_time() {
		return v_time;
	}

	public void setV_time(String v_time) {
		this.v_time = v_time;
	}

	public Definition getCurrentDefinition() {
		return currentDefinition;
	}

	public void setCurrentDefinition(Definition currentDefinition) {
		this.currentDefinition = currentDefinition;
	}

	/**
	 * Returns the stored list itself, not a copy, and may be null until setmDefinition runs.
	 */
	public List<Definition> getmDefinition() {
		return mDefinition;
	}

	public void setmDefinition(List<Definition> mDefinition) {
		this.mDefinition = mDefinition;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getMTypeName() {
		return mTypeName;
	}

	public void setMTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	public String getYearName() {
		return yearName;
	}

	public void setYearName(String yearName) {
		this.yearName = yearName;
	}

	public String getPlayNum() {
		return playNum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * isEnd is kept as text, not a boolean; nothing in this class interprets its value.
	 */
	public String getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}

	public String getLastNum() {
		return lastNum;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}

	public List<VideoSource> getVideoSources() {
		return videoSources;
	}

	public void setVideoSources(List<VideoSource> videoSources) {
		this.videoSources = videoSources;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getVType() {
		return vType;
	}

	public void setVType(String vType) {
		this.vType = vType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Source> getSources() {
		return sources;
	}

	public void setSources(List<Source> sources) {
		this.sources = sources;
	}

	public Source getCurrentSource() {
		return currentSource;
	}

	public void setCurrentSource(Source currentSource) {
		this.currentSource = currentSource;
	}

	/**
	 * The current video source is stored apart from videoSources; pointing it at an entry that is
	 * not in that list is allowed.
	 */
	public VideoSource getCurrentVideoSource() {
		return currentVideoSource;
	}

	public void setCurrentVideoSource(VideoSource currentVideoSource) {
		this.currentVideoSource = currentVideoSource;
	}

	

}
