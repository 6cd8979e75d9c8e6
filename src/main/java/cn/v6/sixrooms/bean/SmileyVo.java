package cn.v6.sixrooms.bean;

/**
 * Maps a smiley's faceName to its fileName and resID. All three are set once in the constructor
 * and never changed, as there are no setters.
 */
public class SmileyVo {
	private String faceName;
	private String fileName;
	private int resID;

	public SmileyVo(String faceName, String fileName, int resID) {
		this.faceName = faceName;
		this.fileName = fileName;
		this.resID = resID;
	}

	public String getFaceName() {
		return faceName;
	}

	public String getFileName() {
		return fileName;
	}

	public int getResID() {
		return resID;
	}
}
