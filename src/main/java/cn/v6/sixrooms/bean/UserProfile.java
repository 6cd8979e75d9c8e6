/*
 * Stores four strings, audioall, photoall, videoall and weiboall, through plain getters and
 * setters, with no parsing or checks.
 */
package cn.v6.sixrooms.bean;

public class UserProfile {
	/**
	 * Kept as text, so a caller needing a number must parse it; any field that is never set stays
	 * null.
	 */
	private String audioall;
	private String photoall;
	private String videoall;
	private String weiboall;
	public String getAudioall() {
		return audioall;
	}
	public String getPhotoall() {
		return photoall;
	}
	public String getVideoall() {
		return videoall;
	}
	public String getWeiboall() {
		return weiboall;
	}
	public void setAudioall(String audioall) {
		this.audioall = audioall;
	}
	public void setPhotoall(String photoall) {
		this.photoall = photoall;
	}
	public void setVideoall(String videoall) {
		this.videoall = videoall;
	}
	public void setWeiboall(String weiboall) {
		this.weiboall = weiboall;
	}
	
	
}
