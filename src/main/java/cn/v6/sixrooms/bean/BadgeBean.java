package cn.v6.sixrooms.bean;

public class BadgeBean {
	private String rid;
	private String priv;
	private String pngcar;

	public String getRid() {
		return rid;
	}

	public String getPriv() {
		return priv;
	}

	public String getPngcar() {
		return pngcar;
	}
}
