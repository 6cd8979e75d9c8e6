/*
 * A MessageBean carrying one integer live state, which reads 0 until setState runs.
 */
package cn.v6.sixrooms.bean;

public class LiveStateBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
