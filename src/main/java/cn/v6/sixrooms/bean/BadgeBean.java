/*
 * Plain holder for a badge's rid, priv and pngcar strings. RoommsgBean keeps one per message, and
 * no value is checked.
 */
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

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}
}
