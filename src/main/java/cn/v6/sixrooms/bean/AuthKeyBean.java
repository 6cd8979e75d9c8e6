/*
 * A MessageBean that carries an auth key and a priv string, and turns priv into a numeric speak
 * state.
 */
package cn.v6.sixrooms.bean;

public class AuthKeyBean extends MessageBean {
	/**
	 * Reads 0 until analyze has run once.
	 */
	private int speakState;
	private static final long serialVersionUID = 1L;
	private String authKey;
	private String priv;

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public int getSpeakState() {
		return speakState;
	}

	/**
	 * 由 priv 得出发言状态: priv 为以 "|" 隔开的权限号, 含 "1" 时为 1 (禁言), 否则为 6 (可发言)
	 */
	public void analyze() {
		// Resetting first means a repeat call reflects only the current priv. For example, "3|1"
		// gives 1, and null gives 6.
		speakState = 6;
		if (priv != null) {
			for (String p : priv.split("\\|")) {
				if ("1".equals(p.trim())) {
					speakState = 1;
				}
			}
		}
	}
}
