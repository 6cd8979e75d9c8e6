/*
 * Holds one prop's propid, propImgId, state, typeTag, tag and rid. propid has only a getter, so
 * these methods never set it. propImgId and typeTag read 0 until set.
 */
package cn.v6.sixrooms.bean;

public class PropBean {
	private String propid;
	private int propImgId;
	private String state;
	private int typeTag;
	private String tag;
	private String rid;

	public String getPropid() {
		return propid;
	}

	public int getPropImgId() {
		return propImgId;
	}

	public void setPropImgId(int propImgId) {
		this.propImgId = propImgId;
	}

	public String getState() {
		return state;
	}

	public int getTypeTag() {
		return typeTag;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTypeTag(int typeTag) {
		this.typeTag = typeTag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
