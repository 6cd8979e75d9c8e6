/*
 * A MessageBean for a welcome message. getTm is overridden to pass the stored long through the
 * inherited getTime, and two checks search the priv string for fixed codes.
 */
package cn.v6.sixrooms.bean;

public class WelcomeBean extends MessageBean {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private int driver;
	private int prop;
	private String priv;
	private long tm;
	private String alias;
	private String msg;
	private String rid;
	private String pngcar;

	public WelcomeBean() {
		super();
	}
	
	public String getAlias() {
		return alias;
	}

	public int getDriver() {
		return driver;
	}

	public String getMsg() {
		return msg;
	}

	public String getPngcar() {
		return pngcar;
	}

	public String getPriv() {
		return priv;
	}

	public int getProp() {
		return prop;
	}

	public String getRid() {
		return rid;
	}

	@Override
	public String getTm() {
		// Returns what getTime makes of the stored long, never the raw value.
		return getTime(tm);
	}

	public Boolean isGoldGuard() {
		// True only when priv is non-null and contains "7570" anywhere. Because indexOf matches
		// substrings, "17570" also passes, and a null priv gives false instead of throwing.
		return this.priv != null && this.priv.indexOf("7570") != -1 ? true : false;
	}

	public Boolean isSilverGuard() {
		// Same test with "7569"; a priv holding both codes makes both checks true.
		return this.priv != null && this.priv.indexOf("7569") != -1 ? true : false;
	}


	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public void setProp(int prop) {
		this.prop = prop;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	@Override
	public void setTm(long tm) {
		this.tm = tm;
	}
}
